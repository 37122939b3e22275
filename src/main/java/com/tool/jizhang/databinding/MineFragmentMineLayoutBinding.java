/*
 * Gives typed access to the sixteen id-bearing views of the mine layout, from the pull-to-refresh
 * container down to the feedback row. It creates instances by inflating that layout or by wrapping
 * a view already inflated from it. Nothing here writes to the views: the concrete subclass finds
 * them and passes them to the protected constructor, and other code reads the final fields.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;
import com.tool.jizhang.R;

public abstract class MineFragmentMineLayoutBinding extends ViewDataBinding {
  /**
   * SmartRefreshLayout and SwitchButton come from third-party widget libraries, so this class
   * depends on both being present.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvContinuousSignInNum;

  @NonNull
  public final TextView tvRecordDayNum;

  @NonNull
  public final TextView tvRecordNum;

  @NonNull
  public final ConstraintLayout clIndividualBooks;

  @NonNull
  public final ConstraintLayout clGroupManagement;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ImageView ivSupport;

  @NonNull
  public final ImageView ivInviteFriends;

  @NonNull
  public final ImageView ivParitiesTool;

  @NonNull
  public final SwitchButton sbFastRecording;

  @NonNull
  public final ConstraintLayout clFeedback;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track. It is passed on
   * unchanged with the component and root before any view field is set.
   */
  protected MineFragmentMineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout,
      ImageView ivAvatar,
      TextView tvName,
      TextView tvID,
      ImageView ivSetting,
      TextView tvContinuousSignInNum,
      TextView tvRecordDayNum,
      TextView tvRecordNum,
      ConstraintLayout clIndividualBooks,
      ConstraintLayout clGroupManagement,
      ImageView ivScore,
      ImageView ivSupport,
      ImageView ivInviteFriends,
      ImageView ivParitiesTool,
      SwitchButton sbFastRecording,
      ConstraintLayout clFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvID = tvID;
    this.ivSetting = ivSetting;
    this.tvContinuousSignInNum = tvContinuousSignInNum;
    this.tvRecordDayNum = tvRecordDayNum;
    this.tvRecordNum = tvRecordNum;
    this.clIndividualBooks = clIndividualBooks;
    this.clGroupManagement = clGroupManagement;
    this.ivScore = ivScore;
    this.ivSupport = ivSupport;
    this.ivInviteFriends = ivInviteFriends;
    this.ivParitiesTool = ivParitiesTool;
    this.sbFastRecording = sbFastRecording;
    this.clFeedback = clFeedback;
  }

  @NonNull
  public static MineFragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned binding's root is the inflated view, which is attached to root only when
    // attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_mine_layout, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentMineLayoutBinding bind(@NonNull View view) {
    // Expects a view inflated from mine_fragment_mine_layout. The null argument means no custom
    // DataBindingComponent is used.
    return (MineFragmentMineLayoutBinding) bind(null, view, R.layout.mine_fragment_mine_layout);
  }
}
