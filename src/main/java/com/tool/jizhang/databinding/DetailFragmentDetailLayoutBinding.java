/*
 * Holds the eleven views with ids from the detail_fragment_detail_layout layout. They include
 * income, pay and surplus figures, two lists, a SmartRefreshLayout and a no-data panel. inflate
 * and bind return the binding for that layout. The subclass passes every view to the protected
 * constructor, which stores each in its final field.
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
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public abstract class DetailFragmentDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final TextView tvCalendarContent;

  @NonNull
  public final ImageView ivStatisticalBtn;

  @NonNull
  public final TextView tvIncomeNum;

  @NonNull
  public final TextView tvPayNum;

  @NonNull
  public final TextView tvSurplusNum;

  @NonNull
  public final RecyclerView rvBooks;

  /**
   * SmartRefreshLayout comes from the com.scwang.smart.refresh.layout package. The layout must use
   * that class under this id or the subclass cast fails.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecentRecord;

  /**
   * A ConstraintLayout container, so its visibility can be toggled as one unit.
   */
  @NonNull
  public final ConstraintLayout clNoData;

  @NonNull
  public final ImageView ivFunctionIntroduced;

  /**
   * The argument order matches slots 1 to 11 in the subclass. The three image arguments are slots
   * 1, 3 and 11, and a swap would compile but point the fields at the wrong images.
   */
  protected DetailFragmentDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCalendar,
      TextView tvCalendarContent,
      ImageView ivStatisticalBtn,
      TextView tvIncomeNum,
      TextView tvPayNum,
      TextView tvSurplusNum,
      RecyclerView rvBooks,
      SmartRefreshLayout refreshLayout,
      RecyclerView rvRecentRecord,
      ConstraintLayout clNoData,
      ImageView ivFunctionIntroduced) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCalendar = ivCalendar;
    this.tvCalendarContent = tvCalendarContent;
    this.ivStatisticalBtn = ivStatisticalBtn;
    this.tvIncomeNum = tvIncomeNum;
    this.tvPayNum = tvPayNum;
    this.tvSurplusNum = tvSurplusNum;
    this.rvBooks = rvBooks;
    this.refreshLayout = refreshLayout;
    this.rvRecentRecord = rvRecentRecord;
    this.clNoData = clNoData;
    this.ivFunctionIntroduced = ivFunctionIntroduced;
  }

  @NonNull
  public static DetailFragmentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout and builds the binding registered for it. When
    // attachToRoot is false, root only supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.detail_fragment_detail_layout, root, attachToRoot);
  }

  @NonNull
  public static DetailFragmentDetailLayoutBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from this layout. A null component is passed to the base
    // class.
    return (DetailFragmentDetailLayoutBinding) bind(null, view, R.layout.detail_fragment_detail_layout);
  }
}
