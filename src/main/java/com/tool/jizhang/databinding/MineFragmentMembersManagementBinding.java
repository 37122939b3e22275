/*
 * Gives typed access to the back icon, member list and group-management label of the
 * members-management layout. It builds instances either by inflating that layout or by wrapping a
 * view already inflated from it. The views reach the fields only through the protected
 * constructor, which the concrete subclass calls after finding them.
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

public abstract class MineFragmentMembersManagementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvGroupManagement;

  protected MineFragmentMembersManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView rvMembers,
      TextView tvGroupManagement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvMembers = rvMembers;
    this.tvGroupManagement = tvGroupManagement;
  }

  @NonNull
  public static MineFragmentMembersManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only lends layout
    // parameters and may be null.
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_members_management, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentMembersManagementBinding bind(@NonNull View view) {
    return (MineFragmentMembersManagementBinding) bind(null, view, R.layout.mine_fragment_members_management);
  }
}
