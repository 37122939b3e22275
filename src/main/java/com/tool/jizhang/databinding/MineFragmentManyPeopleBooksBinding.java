/*
 * Gives typed access to the many-people books screen's back button, group-name row and text, book
 * list, member count text and member list. Static helpers inflate its layout or bind an existing
 * root. A concrete subclass finds the six views and passes them to the constructor, which stores
 * each in its public final field.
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
import androidx.recyclerview.widget.RecyclerView;
import com.tool.jizhang.R;

public abstract class MineFragmentManyPeopleBooksBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout clGroupName;

  @NonNull
  public final TextView tvGroupNameContent;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final TextView tvMembersManagementNum;

  @NonNull
  public final RecyclerView rvMembersManagement;

  /**
   * The two RecyclerViews share a type, as do the two TextViews, so position alone routes each
   * view to the right field.
   */
  protected MineFragmentManyPeopleBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      ConstraintLayout clGroupName,
      TextView tvGroupNameContent,
      RecyclerView rvBooks,
      TextView tvMembersManagementNum,
      RecyclerView rvMembersManagement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.clGroupName = clGroupName;
    this.tvGroupNameContent = tvGroupNameContent;
    this.rvBooks = rvBooks;
    this.tvMembersManagementNum = tvMembersManagementNum;
    this.rvMembersManagement = rvMembersManagement;
  }

  @NonNull
  public static MineFragmentManyPeopleBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_many_people_books, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentManyPeopleBooksBinding bind(@NonNull View view) {
    // No DataBindingComponent is passed; the cast holds only for the root of this layout.
    return (MineFragmentManyPeopleBooksBinding) bind(null, view, R.layout.mine_fragment_many_people_books);
  }
}
