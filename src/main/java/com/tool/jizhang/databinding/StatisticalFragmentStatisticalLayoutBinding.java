/*
 * Gives screen code typed, final references to the ten id-bearing views of the
 * statistical_fragment_statistical_layout layout, so it reads binding.lineChart instead of looking
 * views up by id. The static inflate and bind calls go through DataBindingUtil, which returns a
 * StatisticalFragmentStatisticalLayoutBindingImpl. That subclass finds every view and passes them
 * to the protected constructor in a fixed order. The layout declares no variables, so the binding
 * only exposes views.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public abstract class StatisticalFragmentStatisticalLayoutBinding extends ViewDataBinding {
  /**
   * Each field is assigned once by the constructor: refreshLayout comes from bindings[1] in the
   * Impl, tabStatistical1 from bindings[2], and so on up to tvSpendingLeaderBoard at bindings[10].
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SegmentTabLayout tabStatistical1;

  @NonNull
  public final TextView tvStatisticalWeek;

  @NonNull
  public final TextView tvStatisticalMonth;

  @NonNull
  public final TextView tvStatisticalYear;

  @NonNull
  public final RecyclerView rvWeek;

  @NonNull
  public final TextView tvBudgetWeek;

  @NonNull
  public final Group groupBudget;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView tvSpendingLeaderBoard;

  /**
   * The arguments must follow the Impl's slot order. Swapping two of the same type, such as the
   * week, month and year TextViews, would still compile but would wire the wrong views.
   */
  protected StatisticalFragmentStatisticalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout,
      SegmentTabLayout tabStatistical1,
      TextView tvStatisticalWeek,
      TextView tvStatisticalMonth,
      TextView tvStatisticalYear,
      RecyclerView rvWeek,
      TextView tvBudgetWeek,
      Group groupBudget,
      LineChart lineChart,
      TextView tvSpendingLeaderBoard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.tabStatistical1 = tabStatistical1;
    this.tvStatisticalWeek = tvStatisticalWeek;
    this.tvStatisticalMonth = tvStatisticalMonth;
    this.tvStatisticalYear = tvStatisticalYear;
    this.rvWeek = rvWeek;
    this.tvBudgetWeek = tvBudgetWeek;
    this.groupBudget = groupBudget;
    this.lineChart = lineChart;
    this.tvSpendingLeaderBoard = tvSpendingLeaderBoard;
  }

  @NonNull
  public static StatisticalFragmentStatisticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding. With attachToRoot true the new view is added to
    // root, and a null root means the layout's root layout params are not applied.
    return DataBindingUtil.inflate(inflater, R.layout.statistical_fragment_statistical_layout, root, attachToRoot);
  }

  @NonNull
  public static StatisticalFragmentStatisticalLayoutBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout; the null first argument means no
    // DataBindingComponent is supplied.
    return (StatisticalFragmentStatisticalLayoutBinding) bind(null, view, R.layout.statistical_fragment_statistical_layout);
  }
}
