/*
 * Locates the eighteen id-bearing views of welfare_fragment_statistical in a single pass over the
 * view tree and forwards them to the abstract binding. A static table gives each id a slot in the
 * array that mapBindings fills, and slot 0 is the root. The layout has no variables or observed
 * fields, so the dirty flag is set by invalidateAll and cleared by executeBindings without
 * touching any view.
 */
package com.tool.jizhang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public class WelfareFragmentStatisticalBindingImpl extends WelfareFragmentStatisticalBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The slots here must match the casts below. For example, R.id.viewPayRanking goes to slot 14
    // and is read back as (View) bindings[14]; a wrong cast type would throw ClassCastException
    // when the binding is created.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvBooks, 1);
    sViewsWithIds.put(R.id.linCalendar, 2);
    sViewsWithIds.put(R.id.tvDateUnit, 3);
    sViewsWithIds.put(R.id.tvCalendarDate, 4);
    sViewsWithIds.put(R.id.tvIncomeDateUnit, 5);
    sViewsWithIds.put(R.id.tvIncomeNum, 6);
    sViewsWithIds.put(R.id.tvPayDateUnit, 7);
    sViewsWithIds.put(R.id.tvPayNum, 8);
    sViewsWithIds.put(R.id.tvSurplusDateUnit, 9);
    sViewsWithIds.put(R.id.tvSurplusNum, 10);
    sViewsWithIds.put(R.id.refreshLayout, 11);
    sViewsWithIds.put(R.id.rvCalendar, 12);
    sViewsWithIds.put(R.id.tvPayRanking, 13);
    sViewsWithIds.put(R.id.viewPayRanking, 14);
    sViewsWithIds.put(R.id.tvIncomeRanking, 15);
    sViewsWithIds.put(R.id.viewIncomeRanking, 16);
    sViewsWithIds.put(R.id.rvCategoryRecord, 17);
    sViewsWithIds.put(R.id.clNoData, 18);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WelfareFragmentStatisticalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 is the array length: the root plus eighteen mapped views. A null sIncludes means no
    // included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private WelfareFragmentStatisticalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing observable is registered, so onFieldChange is never
    // asked about a real field.
    super(bindingComponent, root, 0,
        (TextView) bindings[1],
        (LinearLayout) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (SmartRefreshLayout) bindings[11],
        (RecyclerView) bindings[12],
        (TextView) bindings[13],
        (View) bindings[14],
        (TextView) bindings[15],
        (View) bindings[16],
        (RecyclerView) bindings[17],
        (ConstraintLayout) bindings[18]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    // Clears the tag mapBindings used to find the root. setRootTag then records this binding on
    // root so it can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first binding pass; hasPendingBindings reports true until it runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is ever set. The all-ones initial value is replaced here during construction,
      // before any reader sees it.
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
    // No variables exist, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so clearing the flag is the whole pass.
      mDirtyFlags = 0;
    }
  }
}
