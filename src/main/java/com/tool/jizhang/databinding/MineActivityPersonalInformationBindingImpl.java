/*
 * Concrete binding for the personal-information layout. The constructor maps the view tree once
 * into a fifteen-slot array, casts slots 1 to 14 into the parent's typed fields and keeps slot 0
 * as the root. It then stores itself as the root's tag and requests a first rebind. The layout has
 * no variables or observable fields, so the rebind cycle only sets and clears mDirtyFlags under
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
import com.tool.jizhang.R;

public class MineActivityPersonalInformationBindingImpl extends MineActivityPersonalInformationBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must match the casts below. For example, R.id.clPersonalInformation4 maps to 9,
    // so bindings[9] is cast to ConstraintLayout, and R.id.ivPersonalInformationArrow4 at 11 is
    // cast to ImageView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.clPersonalInformation, 2);
    sViewsWithIds.put(R.id.ivAvatar, 3);
    sViewsWithIds.put(R.id.tvPersonalInformationContent1, 4);
    sViewsWithIds.put(R.id.clPersonalInformation2, 5);
    sViewsWithIds.put(R.id.tvPersonalInformationContent2, 6);
    sViewsWithIds.put(R.id.clPersonalInformation3, 7);
    sViewsWithIds.put(R.id.tvPersonalInformationContent3, 8);
    sViewsWithIds.put(R.id.clPersonalInformation4, 9);
    sViewsWithIds.put(R.id.tvPersonalInformationContent4, 10);
    sViewsWithIds.put(R.id.ivPersonalInformationArrow4, 11);
    sViewsWithIds.put(R.id.tvPersonalInformationContent5, 12);
    sViewsWithIds.put(R.id.tvLogout, 13);
    sViewsWithIds.put(R.id.tvLogoutUser, 14);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  /**
   * Begins with every bit set, so the binding is reported as pending even before invalidateAll
   * narrows the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MineActivityPersonalInformationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 15 is the root slot plus the fourteen ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private MineActivityPersonalInformationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (ConstraintLayout) bindings[2],
        (ImageView) bindings[3],
        (TextView) bindings[4],
        (ConstraintLayout) bindings[5],
        (TextView) bindings[6],
        (ConstraintLayout) bindings[7],
        (TextView) bindings[8],
        (ConstraintLayout) bindings[9],
        (TextView) bindings[10],
        (ImageView) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[14]);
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
    // requestRebind schedules executeBindings rather than running it here, so hasPendingBindings
    // stays true until that later call clears the flag.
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
    // Every id is refused, since the layout declares no variables.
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
