/*
 * Holds typed references to the eleven views of the many_record_fragment_many_people_record
 * layout, among them three RecyclerViews, a SmartRefreshLayout and a ConstraintLayout. Static
 * factories either inflate the layout or bind a view that already shows it, and each returns a
 * concrete subclass because this class is abstract. That subclass resolves the views and hands
 * them to the protected constructor in a fixed order. The constructor assigns them to public final
 * fields, which callers read but cannot reassign.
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

public abstract class ManyRecordFragmentManyPeopleRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCalendarContent;

  @NonNull
  public final ImageView ivCalendar;

  /**
   * The field is typed TextView, and the subclass casts slot 3 to that type, so the layout's view
   * with this id must be a TextView or construction fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivStatisticalBtn;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final RecyclerView rvGroupBook;

  @NonNull
  public final TextView tvPayNum;

  @NonNull
  public final TextView tvIncomeNum;

  @NonNull
  public final TextView tvSurplusNum;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecentRecord;

  @NonNull
  public final ConstraintLayout clNoData;

  /**
   * The parameter order must match the slot order in the subclass: tvCalendarContent comes from
   * slot 1 and clNoData from slot 11, so reordering the parameters would hand a view to the wrong
   * field.
   */
  protected ManyRecordFragmentManyPeopleRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCalendarContent,
      ImageView ivCalendar,
      TextView ivStatisticalBtn,
      RecyclerView rvGroup,
      RecyclerView rvGroupBook,
      TextView tvPayNum,
      TextView tvIncomeNum,
      TextView tvSurplusNum,
      SmartRefreshLayout refreshLayout,
      RecyclerView rvRecentRecord,
      ConstraintLayout clNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCalendarContent = tvCalendarContent;
    this.ivCalendar = ivCalendar;
    this.ivStatisticalBtn = ivStatisticalBtn;
    this.rvGroup = rvGroup;
    this.rvGroupBook = rvGroupBook;
    this.tvPayNum = tvPayNum;
    this.tvIncomeNum = tvIncomeNum;
    this.tvSurplusNum = tvSurplusNum;
    this.refreshLayout = refreshLayout;
    this.rvRecentRecord = rvRecentRecord;
    this.clNoData = clNoData;
  }

  @NonNull
  public static ManyRecordFragmentManyPeopleRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.many_record_fragment_many_people_record, root, attachToRoot);
  }

  @NonNull
  public static ManyRecordFragmentManyPeopleRecordBinding bind(@NonNull View view) {
    // Passing a null binding component means no custom DataBindingComponent is used for this view.
    return (ManyRecordFragmentManyPeopleRecordBinding) bind(null, view, R.layout.many_record_fragment_many_people_record);
  }
}
