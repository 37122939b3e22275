/*
 * Finds the edit-bill layout's ten id-mapped views and its root in one tree walk, passes the ten
 * to the parent binding and keeps the root, then requests a first binding pass. Because the layout
 * has no variables or observed fields, the pass only resets the pending flag.
 */
package com.tool.jizhang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.tool.jizhang.R;

public class StatisticalActivityEditBillBindingImpl extends StatisticalActivityEditBillBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The id here is iv_back, not ivBack: whatever view carries iv_back fills slot 1 and becomes
    // the ivBack field.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.ivCategory, 2);
    sViewsWithIds.put(R.id.tvCategoryName, 3);
    // Slot 4 for viewEditBill is cast only to View, so any view type under that id is accepted.
    sViewsWithIds.put(R.id.viewEditBill, 4);
    sViewsWithIds.put(R.id.tvCategoryContent1, 5);
    sViewsWithIds.put(R.id.tvCategoryContent2, 6);
    sViewsWithIds.put(R.id.tvCategoryContent3, 7);
    sViewsWithIds.put(R.id.tvCategoryContent4, 8);
    sViewsWithIds.put(R.id.tvEdit, 9);
    sViewsWithIds.put(R.id.tvDelete, 10);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public StatisticalActivityEditBillBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eleven slots: index 0 for the root and 1 to 10 for the ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private StatisticalActivityEditBillBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (ImageView) bindings[2],
        (TextView) bindings[3],
        (View) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag and schedules a pass, so a first executeBindings runs even if no caller asks
    // for one.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Every id is rejected because this layout declares no variables.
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
