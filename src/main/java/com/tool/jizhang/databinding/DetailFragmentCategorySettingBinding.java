/*
 * Binds the category-settings screen. Its fields are a back image, a CommonTabLayout, two
 * ConstraintLayout containers and a list. The subclass sets the five fields through the protected
 * constructor. inflate and bind both resolve the binding through the
 * detail_fragment_category_setting layout id.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.CommonTabLayout;
import com.tool.jizhang.R;

public abstract class DetailFragmentCategorySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  /**
   * CommonTabLayout is a class from the com.flyco.tablayout package, so the layout must declare
   * that exact widget under this id.
   */
  @NonNull
  public final CommonTabLayout ctCategorySetting;

  @NonNull
  public final ConstraintLayout clCategorySetting;

  @NonNull
  public final RecyclerView rvCategorySetting;

  @NonNull
  public final ConstraintLayout clAddCategorySetting;

  /**
   * Takes the views in slot order 1 to 5. The two ConstraintLayout arguments are slots 3 and 5,
   * and swapping them would make each field refer to the other container.
   */
  protected DetailFragmentCategorySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      CommonTabLayout ctCategorySetting,
      ConstraintLayout clCategorySetting,
      RecyclerView rvCategorySetting,
      ConstraintLayout clAddCategorySetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ctCategorySetting = ctCategorySetting;
    this.clCategorySetting = clCategorySetting;
    this.rvCategorySetting = rvCategorySetting;
    this.clAddCategorySetting = clAddCategorySetting;
  }

  @NonNull
  public static DetailFragmentCategorySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding. attachToRoot controls whether root receives the
    // new tree.
    return DataBindingUtil.inflate(inflater, R.layout.detail_fragment_category_setting, root, attachToRoot);
  }

  @NonNull
  public static DetailFragmentCategorySettingBinding bind(@NonNull View view) {
    // The view passed in must come from detail_fragment_category_setting for the lookup to work.
    return (DetailFragmentCategorySettingBinding) bind(null, view, R.layout.detail_fragment_category_setting);
  }
}
