/*
 * Turns an inflated voice-bill tree into its binding. mapBindings places the root in slot 0 and
 * the two views with ids in slots 1 and 2. The constructor casts them into the base fields, tags
 * the root and requests one rebind. Because the layout has no variables, that rebind only clears
 * the dirty flags.
 */
package com.tool.jizhang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.tool.jizhang.R;
import com.tool.jizhang.detail.widget.RecordAudioButton;

public class DetailActivityVoiceBillBindingImpl extends DetailActivityVoiceBillBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    // Slot 2 becomes the second view argument and is cast to RecordAudioButton.
    sViewsWithIds.put(R.id.ivVoice, 2);
  }

  @NonNull
  private final android.view.ViewGroup mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DetailActivityVoiceBillBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 3 is two ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DetailActivityVoiceBillBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (RecordAudioButton) bindings[2]);
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    // The tag that mapBindings used to find the root is cleared so the binding can be stored
    // there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the one flag in use. Setting it makes hasPendingBindings report true.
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
    // Returning false for every id tells callers that no variable is accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is tracked, so no change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags completes the rebind, since there are no bindings to apply.
      mDirtyFlags = 0;
    }
  }
}
