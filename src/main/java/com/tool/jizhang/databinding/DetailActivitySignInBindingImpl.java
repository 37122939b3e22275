/*
 * Wraps the sign-in screen's view tree in a binding. A static id table tells mapBindings which
 * array slot each view goes into. The private constructor casts those slots into the base class
 * fields. The dirty-flag methods then run one empty bind pass. Slot 0 holds the root ViewGroup,
 * and slots 1 to 9 hold the views with ids, in the order the base constructor takes them.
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
import com.tool.jizhang.R;

public class DetailActivitySignInBindingImpl extends DetailActivitySignInBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // R.id.iv_back goes to slot 1. Each slot number must match the argument position in the
    // private constructor, so moving an entry here means moving its cast as well.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tvSignInRules, 2);
    sViewsWithIds.put(R.id.clSignIn, 3);
    sViewsWithIds.put(R.id.tvSignInDaysNum, 4);
    sViewsWithIds.put(R.id.tvCumulativeGoldNum, 5);
    sViewsWithIds.put(R.id.ivLeftBtn, 6);
    sViewsWithIds.put(R.id.tvYearMonth, 7);
    sViewsWithIds.put(R.id.ivRightBtn, 8);
    sViewsWithIds.put(R.id.rvCalendar, 9);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DetailActivitySignInBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 10 is the nine ids plus slot 0 for the root. Adding an id to the table
    // without raising this count leaves mapBindings no room for the new view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DetailActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (TextView) bindings[2],
        (ConstraintLayout) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (ImageView) bindings[6],
        (TextView) bindings[7],
        (ImageView) bindings[8],
        (RecyclerView) bindings[9]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    // Clears the tag that mapBindings read from the root while it walked the tree. setRootTag then
    // stores this binding on the root instead.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0 is used, because the layout declares no variables and no observables. Setting
      // it keeps hasPendingBindings true until executeBindings runs.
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
      // There are no expressions to apply, so a rebind only clears the flags.
      mDirtyFlags = 0;
    }
  }
}
