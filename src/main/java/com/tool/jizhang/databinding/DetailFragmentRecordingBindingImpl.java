/*
 * Builds the recording screen binding. The static table maps twenty-seven ids to slots, and
 * mapBindings collects the views into a twenty-eight-slot array with the root in slot 0. The
 * private constructor casts each slot to the type its base field expects. It then tags the root
 * and schedules a rebind. That rebind has nothing to apply, so it only clears mDirtyFlags, which
 * hasPendingBindings reports.
 */
package com.tool.jizhang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.CommonTabLayout;
import com.tool.jizhang.R;

public class DetailFragmentRecordingBindingImpl extends DetailFragmentRecordingBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // R.id.iv_back fills slot 1, which the constructor passes on as the ivBack field.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.ctRecording, 2);
    sViewsWithIds.put(R.id.rvRecording, 3);
    sViewsWithIds.put(R.id.clRecordingCalculation, 4);
    sViewsWithIds.put(R.id.etRemarks, 5);
    sViewsWithIds.put(R.id.tvCalculation, 6);
    sViewsWithIds.put(R.id.clPay, 7);
    sViewsWithIds.put(R.id.ivPayType, 8);
    sViewsWithIds.put(R.id.tvPayType, 9);
    sViewsWithIds.put(R.id.tvBookType, 10);
    sViewsWithIds.put(R.id.ivBookType, 11);
    sViewsWithIds.put(R.id.tvDate, 12);
    // The keypad keys take slots 13 to 27 in on-screen order, not value order. For example, tvFour
    // is 17 and tvZero is 26, and each slot must keep matching its constructor argument.
    sViewsWithIds.put(R.id.tvOne, 13);
    sViewsWithIds.put(R.id.tvTwo, 14);
    sViewsWithIds.put(R.id.tvThree, 15);
    // Slot 16 is cast to LinearLayout in the constructor, unlike the TextView keys around it.
    sViewsWithIds.put(R.id.linClear, 16);
    sViewsWithIds.put(R.id.tvFour, 17);
    sViewsWithIds.put(R.id.tvFive, 18);
    sViewsWithIds.put(R.id.tvSix, 19);
    sViewsWithIds.put(R.id.tvAdd, 20);
    sViewsWithIds.put(R.id.tvSeven, 21);
    sViewsWithIds.put(R.id.tvEight, 22);
    sViewsWithIds.put(R.id.tvNine, 23);
    sViewsWithIds.put(R.id.tvLess, 24);
    sViewsWithIds.put(R.id.tvPoint, 25);
    sViewsWithIds.put(R.id.tvZero, 26);
    sViewsWithIds.put(R.id.tvFinish, 27);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DetailFragmentRecordingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 28 slots: twenty-seven ids plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private DetailFragmentRecordingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A view with the wrong class for its slot throws a ClassCastException here, before any field
    // is set.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (CommonTabLayout) bindings[2],
        (RecyclerView) bindings[3],
        (ConstraintLayout) bindings[4],
        (EditText) bindings[5],
        (TextView) bindings[6],
        (ConstraintLayout) bindings[7],
        (ImageView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (ImageView) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[14],
        (TextView) bindings[15],
        (LinearLayout) bindings[16],
        (TextView) bindings[17],
        (TextView) bindings[18],
        (TextView) bindings[19],
        (TextView) bindings[20],
        (TextView) bindings[21],
        (TextView) bindings[22],
        (TextView) bindings[23],
        (TextView) bindings[24],
        (TextView) bindings[25],
        (TextView) bindings[26],
        (TextView) bindings[27]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    // The root's layout tag is cleared so setRootTag can record this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the only flag used, and it stays set until executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True after construction until the first rebind runs.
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
    // Returning false means no observed change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With no expressions to evaluate, the rebind ends once the flags are reset.
      mDirtyFlags = 0;
    }
  }
}
