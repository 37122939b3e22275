/*
 * Gives typed access to ten views of the edit-bill layout, mostly labels arranged around a
 * category icon and name. It builds instances by inflating that layout or by wrapping a view
 * already inflated from it. Only the concrete subclass can construct it, since the constructor is
 * protected.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tool.jizhang.R;

public abstract class StatisticalActivityEditBillBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewEditBill;

  /**
   * The four content labels share one type and differ only by their trailing number, which matches
   * their order in the constructor.
   */
  @NonNull
  public final TextView tvCategoryContent1;

  @NonNull
  public final TextView tvCategoryContent2;

  @NonNull
  public final TextView tvCategoryContent3;

  @NonNull
  public final TextView tvCategoryContent4;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvDelete;

  protected StatisticalActivityEditBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      ImageView ivCategory,
      TextView tvCategoryName,
      View viewEditBill,
      TextView tvCategoryContent1,
      TextView tvCategoryContent2,
      TextView tvCategoryContent3,
      TextView tvCategoryContent4,
      TextView tvEdit,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCategory = ivCategory;
    this.tvCategoryName = tvCategoryName;
    this.viewEditBill = viewEditBill;
    this.tvCategoryContent1 = tvCategoryContent1;
    this.tvCategoryContent2 = tvCategoryContent2;
    this.tvCategoryContent3 = tvCategoryContent3;
    this.tvCategoryContent4 = tvCategoryContent4;
    this.tvEdit = tvEdit;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static StatisticalActivityEditBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the inflated view to root and using root only for layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.statistical_activity_edit_bill, root, attachToRoot);
  }

  @NonNull
  public static StatisticalActivityEditBillBinding bind(@NonNull View view) {
    return (StatisticalActivityEditBillBinding) bind(null, view, R.layout.statistical_activity_edit_bill);
  }
}
