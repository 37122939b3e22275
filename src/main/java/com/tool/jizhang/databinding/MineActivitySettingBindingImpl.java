/*
 * Binds the settings layout: it finds the root and ten views with ids, casts them to the parent's
 * field types and passes them up. A single dirty flag, guarded by the instance lock, marks whether
 * a rebind is pending. The constructor sets the flag through invalidateAll, and executeBindings
 * clears it without touching any view, since the layout binds no data.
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
import com.tool.jizhang.R;

public class MineActivitySettingBindingImpl extends MineActivitySettingBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers follow the parent constructor's parameter order, which is why clMenu7 takes
    // slot 9 and clMenu6 takes slot 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.clMenu1, 2);
    sViewsWithIds.put(R.id.tvMenuContent1, 3);
    sViewsWithIds.put(R.id.clMenu2, 4);
    sViewsWithIds.put(R.id.clMenu3, 5);
    sViewsWithIds.put(R.id.tvCacheNum, 6);
    sViewsWithIds.put(R.id.clMenu4, 7);
    sViewsWithIds.put(R.id.clMenu5, 8);
    sViewsWithIds.put(R.id.clMenu7, 9);
    sViewsWithIds.put(R.id.clMenu6, 10);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MineActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eleven slots: index 0 for the root and 1 to 10 for the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private MineActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view's type in the layout; a TextView in a ConstraintLayout slot
    // would throw ClassCastException here.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (ConstraintLayout) bindings[2],
        (TextView) bindings[3],
        (ConstraintLayout) bindings[4],
        (ConstraintLayout) bindings[5],
        (TextView) bindings[6],
        (ConstraintLayout) bindings[7],
        (ConstraintLayout) bindings[8],
        (ConstraintLayout) bindings[9],
        (ConstraintLayout) bindings[10]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // This layout has no variables, so every id is rejected.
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
