/*
 * Abstract binding for detail_activity_invitation_window, exposing its portrait image, name and
 * hint texts, and cancel and confirm texts as final fields. Each field is set once by the
 * constructor that the Impl calls; inflate and bind go through DataBindingUtil with the layout's
 * id.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tool.jizhang.R;

public abstract class DetailActivityInvitationWindowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final TextView tvDialogName;

  @NonNull
  public final TextView tvDialogHint;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogSure;

  /**
   * The five views arrive in the slot order 1 to 5 used by the Impl's casts; both lists must
   * change together.
   */
  protected DetailActivityInvitationWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHeadPortrait,
      TextView tvDialogName,
      TextView tvDialogHint,
      TextView tvDialogCancel,
      TextView tvDialogSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeadPortrait = ivHeadPortrait;
    this.tvDialogName = tvDialogName;
    this.tvDialogHint = tvDialogHint;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogSure = tvDialogSure;
  }

  @NonNull
  public static DetailActivityInvitationWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_activity_invitation_window, root, attachToRoot);
  }

  @NonNull
  public static DetailActivityInvitationWindowBinding bind(@NonNull View view) {
    // Passes no binding component; the cast assumes the view was inflated from this dialog layout.
    return (DetailActivityInvitationWindowBinding) bind(null, view, R.layout.detail_activity_invitation_window);
  }
}
