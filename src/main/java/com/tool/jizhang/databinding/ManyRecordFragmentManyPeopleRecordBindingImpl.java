/*
 * Builds the fragment's binding by mapping the view tree once into a twelve-slot array, casting
 * each slot to its widget type and handing the results to the parent constructor. The root is slot
 * 0; it is tagged with this binding, and a first rebind is requested at once. The layout has no
 * variables or observable fields, so the rebind cycle only raises and clears a dirty flag under
 * the instance lock.
 */
package com.tool.jizhang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public class ManyRecordFragmentManyPeopleRecordBindingImpl extends ManyRecordFragmentManyPeopleRecordBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 11 follow this table. For example, R.id.refreshLayout at 9 becomes bindings[9]
    // and is cast to SmartRefreshLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvCalendarContent, 1);
    sViewsWithIds.put(R.id.ivCalendar, 2);
    sViewsWithIds.put(R.id.ivStatisticalBtn, 3);
    sViewsWithIds.put(R.id.rvGroup, 4);
    sViewsWithIds.put(R.id.rvGroupBook, 5);
    sViewsWithIds.put(R.id.tvPayNum, 6);
    sViewsWithIds.put(R.id.tvIncomeNum, 7);
    sViewsWithIds.put(R.id.tvSurplusNum, 8);
    sViewsWithIds.put(R.id.refreshLayout, 9);
    sViewsWithIds.put(R.id.rvRecentRecord, 10);
    sViewsWithIds.put(R.id.clNoData, 11);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  /**
   * All bits are set at first, so the binding counts as pending until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ManyRecordFragmentManyPeopleRecordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 12 is the root slot plus the eleven ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ManyRecordFragmentManyPeopleRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[1],
        (ImageView) bindings[2],
        (TextView) bindings[3],
        (RecyclerView) bindings[4],
        (RecyclerView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (SmartRefreshLayout) bindings[9],
        (RecyclerView) bindings[10],
        (ConstraintLayout) bindings[11]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only bit 0, because the value just needs to be non-zero for hasPendingBindings.
      // requestRebind then schedules the executeBindings call that resets it to 0.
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
