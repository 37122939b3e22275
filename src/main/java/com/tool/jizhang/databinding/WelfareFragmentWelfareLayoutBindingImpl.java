/*
 * Finds the ten id-bearing views of welfare_fragment_welfare_layout in one pass over the view tree
 * and passes them to the abstract binding. A static table maps each id to a slot in the array that
 * mapBindings fills, and slot 0 is the root. With no variables and no observed fields, the binding
 * passes scheduled by invalidateAll only clear the dirty flag.
 */
package com.tool.jizhang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public class WelfareFragmentWelfareLayoutBindingImpl extends WelfareFragmentWelfareLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots must agree with the casts below. For example, R.id.rvTask2 goes to slot 10 and is read
    // back as (RecyclerView) bindings[10].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.ivWalletBtn, 2);
    sViewsWithIds.put(R.id.tvTodayGoldNum, 3);
    sViewsWithIds.put(R.id.tvCurrentGold, 4);
    sViewsWithIds.put(R.id.tvCumulativeGold, 5);
    sViewsWithIds.put(R.id.ivSignIn, 6);
    sViewsWithIds.put(R.id.ivGoldBtn, 7);
    sViewsWithIds.put(R.id.ivVideoBtn, 8);
    sViewsWithIds.put(R.id.rvTask1, 9);
    sViewsWithIds.put(R.id.rvTask2, 10);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WelfareFragmentWelfareLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the array length, the root plus ten mapped views. A null sIncludes means there are no
    // included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private WelfareFragmentWelfareLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 local field count means no observable object is tracked.
    super(bindingComponent, root, 0,
        (SmartRefreshLayout) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (RecyclerView) bindings[9],
        (RecyclerView) bindings[10]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    // Clears the tag mapBindings used to find the root; setRootTag then stores this binding on
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first pass; hasPendingBindings stays true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is used. The all-ones initial value is overwritten here during construction.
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
    // No variables exist, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With nothing to bind, clearing the flag completes the pass.
      mDirtyFlags = 0;
    }
  }
}
