/*
 * Finds the ten id-bearing views of statistical_fragment_statistical_layout in one pass over the
 * view tree and hands them to the abstract binding's constructor. A static table maps each view id
 * to a slot in the array that mapBindings fills, and slot 0 is the root. The layout has no
 * variables or observed fields, so a binding pass only clears the dirty flag: rebinds are
 * scheduled and run, but no view changes.
 */
package com.tool.jizhang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public class StatisticalFragmentStatisticalLayoutBindingImpl extends StatisticalFragmentStatisticalLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must match the casts in the private constructor. For example, R.id.lineChart
    // goes to slot 9 and is read back as (LineChart) bindings[9].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.tabStatistical1, 2);
    sViewsWithIds.put(R.id.tvStatisticalWeek, 3);
    sViewsWithIds.put(R.id.tvStatisticalMonth, 4);
    sViewsWithIds.put(R.id.tvStatisticalYear, 5);
    sViewsWithIds.put(R.id.rvWeek, 6);
    sViewsWithIds.put(R.id.tvBudgetWeek, 7);
    sViewsWithIds.put(R.id.groupBudget, 8);
    sViewsWithIds.put(R.id.lineChart, 9);
    sViewsWithIds.put(R.id.tvSpendingLeaderBoard, 10);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public StatisticalFragmentStatisticalLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the array size, the root plus ten id-mapped views. sIncludes is null, so no included
    // layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private StatisticalFragmentStatisticalLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable objects are tracked, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0,
        (SmartRefreshLayout) bindings[1],
        (SegmentTabLayout) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (RecyclerView) bindings[6],
        (TextView) bindings[7],
        (Group) bindings[8],
        (LineChart) bindings[9],
        (TextView) bindings[10]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    // Clears the tag on the root view that mapBindings used to find it. setRootTag then stores
    // this binding on root so it can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass; hasPendingBindings reports true until executeBindings
    // clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is used. The all-ones initial value is overwritten here, inside the
      // constructor, before anything can read it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
