/*
 * Gives typed access to eight views of the statistical-category layout, among them a segmented tab
 * bar, three period labels, a list, a constraint group and a line chart. It builds instances by
 * inflating that layout or by wrapping a view already inflated from it.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.tool.jizhang.R;

public abstract class StatisticalActivityStatisticalCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  /**
   * SegmentTabLayout and LineChart come from third-party libraries, so this class depends on both
   * being present.
   */
  @NonNull
  public final SegmentTabLayout tabStatistical;

  @NonNull
  public final TextView tvStatisticalWeek;

  @NonNull
  public final TextView tvStatisticalMonth;

  @NonNull
  public final TextView tvStatisticalYear;

  @NonNull
  public final RecyclerView rvWeek;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * changing this one field changes several views at once.
   */
  @NonNull
  public final Group groupBudget;

  @NonNull
  public final LineChart lineChart;

  /**
   * Arguments must arrive in field order. The three period labels are all TextViews, so only their
   * position keeps them apart.
   */
  protected StatisticalActivityStatisticalCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      SegmentTabLayout tabStatistical,
      TextView tvStatisticalWeek,
      TextView tvStatisticalMonth,
      TextView tvStatisticalYear,
      RecyclerView rvWeek,
      Group groupBudget,
      LineChart lineChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tabStatistical = tabStatistical;
    this.tvStatisticalWeek = tvStatisticalWeek;
    this.tvStatisticalMonth = tvStatisticalMonth;
    this.tvStatisticalYear = tvStatisticalYear;
    this.rvWeek = rvWeek;
    this.groupBudget = groupBudget;
    this.lineChart = lineChart;
  }

  @NonNull
  public static StatisticalActivityStatisticalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view joins root; with false, root may be null.
    return DataBindingUtil.inflate(inflater, R.layout.statistical_activity_statistical_category, root, attachToRoot);
  }

  @NonNull
  public static StatisticalActivityStatisticalCategoryBinding bind(@NonNull View view) {
    return (StatisticalActivityStatisticalCategoryBinding) bind(null, view, R.layout.statistical_activity_statistical_category);
  }
}
