/*
 * Binds the detail-list screen. The static table places eleven views with ids into slots 1 to 11,
 * and mapBindings fills a twelve-slot array with the root in slot 0. The private constructor casts
 * each slot into the base fields, tags the root with this binding and requests one rebind.
 * mDirtyFlags, guarded by a lock on this object, is the only shared state, and that rebind only
 * clears it.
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

public class DetailFragmentDetailLayoutBindingImpl extends DetailFragmentDetailLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each slot number equals the argument position in the private constructor. For example,
    // R.id.refreshLayout at 8 becomes the eighth view argument, cast to SmartRefreshLayout.
    sViewsWithIds.put(R.id.ivCalendar, 1);
    sViewsWithIds.put(R.id.tvCalendarContent, 2);
    sViewsWithIds.put(R.id.ivStatisticalBtn, 3);
    sViewsWithIds.put(R.id.tvIncomeNum, 4);
    sViewsWithIds.put(R.id.tvPayNum, 5);
    sViewsWithIds.put(R.id.tvSurplusNum, 6);
    sViewsWithIds.put(R.id.rvBooks, 7);
    sViewsWithIds.put(R.id.refreshLayout, 8);
    sViewsWithIds.put(R.id.rvRecentRecord, 9);
    sViewsWithIds.put(R.id.clNoData, 10);
    sViewsWithIds.put(R.id.ivFunctionIntroduced, 11);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DetailFragmentDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots: eleven ids plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DetailFragmentDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A view whose class differs from its cast throws a ClassCastException. An id missing from the
    // layout leaves its slot null, and that null is passed on.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (TextView) bindings[2],
        (ImageView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (RecyclerView) bindings[7],
        (SmartRefreshLayout) bindings[8],
        (RecyclerView) bindings[9],
        (ConstraintLayout) bindings[10],
        (ImageView) bindings[11]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    // Clears the tag that mapBindings used to recognise the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the fields and the root tag are set, so the scheduled pass sees a finished
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the only flag, because no variables or observables exist.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the same lock that invalidateAll and executeBindings use.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is accepted, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is the whole rebind, since no data is bound.
      mDirtyFlags = 0;
    }
  }
}
