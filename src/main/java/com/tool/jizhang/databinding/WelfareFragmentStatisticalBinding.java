/*
 * Gives screen code typed, final references to the eighteen id-bearing views of the
 * welfare_fragment_statistical layout. The screen's income, pay and surplus rows each have a unit
 * label and a number, and there are two lists, two ranking labels with their plain-View
 * companions, and a no-data container. DataBindingUtil builds a
 * WelfareFragmentStatisticalBindingImpl, which locates every view and calls the protected
 * constructor with the views in slot order. No variables are declared, so the binding only exposes
 * views.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public abstract class WelfareFragmentStatisticalBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBooks;

  /**
   * linCalendar is a LinearLayout, unlike the TextViews around it; it comes from slot 2 of the
   * Impl's array.
   */
  @NonNull
  public final LinearLayout linCalendar;

  @NonNull
  public final TextView tvDateUnit;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvIncomeDateUnit;

  @NonNull
  public final TextView tvIncomeNum;

  @NonNull
  public final TextView tvPayDateUnit;

  @NonNull
  public final TextView tvPayNum;

  @NonNull
  public final TextView tvSurplusDateUnit;

  @NonNull
  public final TextView tvSurplusNum;

  /**
   * refreshLayout is slot 11, after the ten header views, so the header views come first in the
   * constructor.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final TextView tvPayRanking;

  /**
   * viewPayRanking and viewIncomeRanking are typed as plain View, so only View methods such as
   * setVisibility are available without a cast.
   */
  @NonNull
  public final View viewPayRanking;

  @NonNull
  public final TextView tvIncomeRanking;

  @NonNull
  public final View viewIncomeRanking;

  @NonNull
  public final RecyclerView rvCategoryRecord;

  /**
   * clNoData is the last slot, 18.
   */
  @NonNull
  public final ConstraintLayout clNoData;

  /**
   * Parameter order must match the casts in the Impl. Ten consecutive TextView-typed arguments,
   * slots 1 and 3 to 10 aside from linCalendar, can be swapped without a compile error but would
   * bind the wrong labels.
   */
  protected WelfareFragmentStatisticalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBooks,
      LinearLayout linCalendar,
      TextView tvDateUnit,
      TextView tvCalendarDate,
      TextView tvIncomeDateUnit,
      TextView tvIncomeNum,
      TextView tvPayDateUnit,
      TextView tvPayNum,
      TextView tvSurplusDateUnit,
      TextView tvSurplusNum,
      SmartRefreshLayout refreshLayout,
      RecyclerView rvCalendar,
      TextView tvPayRanking,
      View viewPayRanking,
      TextView tvIncomeRanking,
      View viewIncomeRanking,
      RecyclerView rvCategoryRecord,
      ConstraintLayout clNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBooks = tvBooks;
    this.linCalendar = linCalendar;
    this.tvDateUnit = tvDateUnit;
    this.tvCalendarDate = tvCalendarDate;
    this.tvIncomeDateUnit = tvIncomeDateUnit;
    this.tvIncomeNum = tvIncomeNum;
    this.tvPayDateUnit = tvPayDateUnit;
    this.tvPayNum = tvPayNum;
    this.tvSurplusDateUnit = tvSurplusDateUnit;
    this.tvSurplusNum = tvSurplusNum;
    this.refreshLayout = refreshLayout;
    this.rvCalendar = rvCalendar;
    this.tvPayRanking = tvPayRanking;
    this.viewPayRanking = viewPayRanking;
    this.tvIncomeRanking = tvIncomeRanking;
    this.viewIncomeRanking = viewIncomeRanking;
    this.rvCategoryRecord = rvCategoryRecord;
    this.clNoData = clNoData;
  }

  @NonNull
  public static WelfareFragmentStatisticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding. When attachToRoot is true the result is added
    // to root; with a null root the layout's root params are not applied.
    return DataBindingUtil.inflate(inflater, R.layout.welfare_fragment_statistical, root, attachToRoot);
  }

  @NonNull
  public static WelfareFragmentStatisticalBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout, with no DataBindingComponent.
    return (WelfareFragmentStatisticalBinding) bind(null, view, R.layout.welfare_fragment_statistical);
  }
}
