/*
 * Finds the wallet layout's seven id-mapped views plus its root in one tree walk and passes the
 * seven to the parent binding. It keeps a dirty flag that says whether a binding pass is pending.
 * With no variables or observed fields in the layout, each pass only zeroes that flag.
 */
package com.tool.jizhang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.tool.jizhang.R;

public class MineFragmentWalletBindingImpl extends MineFragmentWalletBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    // Ids map to array slots 1 to 7 in field order, so tvCurrentGoldNum at 2 comes back as
    // (TextView) bindings[2].
    sViewsWithIds.put(R.id.tvCurrentGoldNum, 2);
    sViewsWithIds.put(R.id.tvMoney, 3);
    sViewsWithIds.put(R.id.tvWithdrawNow, 4);
    sViewsWithIds.put(R.id.tvTodayGoldNum, 5);
    sViewsWithIds.put(R.id.tvTotalGoldNum, 6);
    sViewsWithIds.put(R.id.rvGoldDetail, 7);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  /**
   * Starts with every bit set, so hasPendingBindings is true from construction until the first
   * executeBindings. invalidateAll then narrows the value to 0x1, which is still nonzero.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MineFragmentWalletBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MineFragmentWalletBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (RecyclerView) bindings[7]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value marks a pass as pending. requestRebind then schedules the pass that
      // calls executeBindings.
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
    // No variable ids exist for this layout, so every call reports that it was not handled.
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
