/*
 * Holds typed references to the settings screen's back button, seven menu rows and two text views,
 * and offers inflate and bind entry points for its layout. The constructor only stores the views
 * it is given. A subclass finds those views and supplies them in parameter order, so the field
 * assignments follow that list, including clMenu7 before clMenu6.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tool.jizhang.R;

public abstract class MineActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout clMenu1;

  @NonNull
  public final TextView tvMenuContent1;

  @NonNull
  public final ConstraintLayout clMenu2;

  @NonNull
  public final ConstraintLayout clMenu3;

  @NonNull
  public final TextView tvCacheNum;

  @NonNull
  public final ConstraintLayout clMenu4;

  @NonNull
  public final ConstraintLayout clMenu5;

  @NonNull
  public final ConstraintLayout clMenu7;

  @NonNull
  public final ConstraintLayout clMenu6;

  /**
   * Parameters are positional: swapping two ConstraintLayout arguments would still compile but
   * attach the wrong row to each field.
   */
  protected MineActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      ConstraintLayout clMenu1,
      TextView tvMenuContent1,
      ConstraintLayout clMenu2,
      ConstraintLayout clMenu3,
      TextView tvCacheNum,
      ConstraintLayout clMenu4,
      ConstraintLayout clMenu5,
      ConstraintLayout clMenu7,
      ConstraintLayout clMenu6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.clMenu1 = clMenu1;
    this.tvMenuContent1 = tvMenuContent1;
    this.clMenu2 = clMenu2;
    this.clMenu3 = clMenu3;
    this.tvCacheNum = tvCacheNum;
    this.clMenu4 = clMenu4;
    this.clMenu5 = clMenu5;
    this.clMenu7 = clMenu7;
    this.clMenu6 = clMenu6;
  }

  @NonNull
  public static MineActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout and returns the binding class registered for that layout
    // id.
    return DataBindingUtil.inflate(inflater, R.layout.mine_activity_setting, root, attachToRoot);
  }

  @NonNull
  public static MineActivitySettingBinding bind(@NonNull View view) {
    // Passes no DataBindingComponent; the cast assumes the view is the root of this layout.
    return (MineActivitySettingBinding) bind(null, view, R.layout.mine_activity_setting);
  }
}
