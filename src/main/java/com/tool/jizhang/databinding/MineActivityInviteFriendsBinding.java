/*
 * Exposes eight views of the mine_activity_invite_friends layout as public final typed fields: two
 * ImageViews, four TextViews and two RecyclerViews. Instances come from the static inflate and
 * bind factories, which route through DataBindingUtil and ViewDataBinding.bind. Because this class
 * is abstract, those factories create a concrete subclass, which finds the views and passes them
 * to the protected constructor in slot order.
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
import androidx.recyclerview.widget.RecyclerView;
import com.tool.jizhang.R;

public abstract class MineActivityInviteFriendsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvInviteRules;

  @NonNull
  public final TextView tvCode2;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final ImageView ivInvitation;

  @NonNull
  public final TextView tvFillCode;

  @NonNull
  public final RecyclerView rvReward;

  @NonNull
  public final RecyclerView rvInvite;

  /**
   * Arguments arrive in the subclass's slot order, from ivBack in slot 1 through rvInvite in slot
   * 8. Reordering the parameters without changing the casts would assign views to the wrong
   * fields.
   */
  protected MineActivityInviteFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvInviteRules,
      TextView tvCode2,
      TextView tvCopy,
      ImageView ivInvitation,
      TextView tvFillCode,
      RecyclerView rvReward,
      RecyclerView rvInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvInviteRules = tvInviteRules;
    this.tvCode2 = tvCode2;
    this.tvCopy = tvCopy;
    this.ivInvitation = ivInvitation;
    this.tvFillCode = tvFillCode;
    this.rvReward = rvReward;
    this.rvInvite = rvInvite;
  }

  @NonNull
  public static MineActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mine_activity_invite_friends, root, attachToRoot);
  }

  @NonNull
  public static MineActivityInviteFriendsBinding bind(@NonNull View view) {
    // The cast holds because the binding returned for this layout id is a subclass of this class.
    return (MineActivityInviteFriendsBinding) bind(null, view, R.layout.mine_activity_invite_friends);
  }
}
