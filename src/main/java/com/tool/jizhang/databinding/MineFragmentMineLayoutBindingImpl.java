/*
 * Resolves the seventeen views of the mine layout in one tree walk, passes sixteen of them to the
 * parent and keeps the root itself, then schedules a first binding pass. With no variables or
 * observed fields, that pass only resets the dirty flag.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;
import com.tool.jizhang.R;

public class MineFragmentMineLayoutBindingImpl extends MineFragmentMineLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers start at 1 because slot 0 holds the root. The order here must match the casts
    // in the private constructor; for example, sbFastRecording at 15 is read back as
    // (SwitchButton) bindings[15].
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.ivAvatar, 2);
    sViewsWithIds.put(R.id.tvName, 3);
    sViewsWithIds.put(R.id.tvID, 4);
    sViewsWithIds.put(R.id.ivSetting, 5);
    sViewsWithIds.put(R.id.tvContinuousSignInNum, 6);
    sViewsWithIds.put(R.id.tvRecordDayNum, 7);
    sViewsWithIds.put(R.id.tvRecordNum, 8);
    sViewsWithIds.put(R.id.clIndividualBooks, 9);
    sViewsWithIds.put(R.id.clGroupManagement, 10);
    sViewsWithIds.put(R.id.ivScore, 11);
    sViewsWithIds.put(R.id.ivSupport, 12);
    sViewsWithIds.put(R.id.ivInviteFriends, 13);
    sViewsWithIds.put(R.id.ivParitiesTool, 14);
    sViewsWithIds.put(R.id.sbFastRecording, 15);
    sViewsWithIds.put(R.id.clFeedback, 16);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MineFragmentMineLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 slots: the root at index 0 plus the sixteen ids mapped above. A view of a different type
    // under one of these ids would fail the matching cast.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private MineFragmentMineLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (SmartRefreshLayout) bindings[1],
        (ImageView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (ImageView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (ConstraintLayout) bindings[9],
        (ConstraintLayout) bindings[10],
        (ImageView) bindings[11],
        (ImageView) bindings[12],
        (ImageView) bindings[13],
        (ImageView) bindings[14],
        (SwitchButton) bindings[15],
        (ConstraintLayout) bindings[16]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so a later lookup on that view returns this object
    // instead of building a new one.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered (the local field count is 0), so no change is ever
    // reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
