/*
 * Gives typed access to the add-category screen: a back image, a finish label, a text input and a
 * list. Instances come from inflate or bind for detail_fragment_add_category. The subclass
 * constructor stores the four views once.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tool.jizhang.R;

public abstract class DetailFragmentAddCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFinish;

  /**
   * The EditText's current text is read and changed through this reference.
   */
  @NonNull
  public final EditText etCategory;

  @NonNull
  public final RecyclerView rvCategory;

  /**
   * Stores the views in the same order the subclass passes slots 1 to 4.
   */
  protected DetailFragmentAddCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvFinish,
      EditText etCategory,
      RecyclerView rvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvFinish = tvFinish;
    this.etCategory = etCategory;
    this.rvCategory = rvCategory;
  }

  @NonNull
  public static DetailFragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated tree gets a binding of the class registered for this layout.
    return DataBindingUtil.inflate(inflater, R.layout.detail_fragment_add_category, root, attachToRoot);
  }

  @NonNull
  public static DetailFragmentAddCategoryBinding bind(@NonNull View view) {
    // Wraps an existing view, which must come from this layout.
    return (DetailFragmentAddCategoryBinding) bind(null, view, R.layout.detail_fragment_add_category);
  }
}
