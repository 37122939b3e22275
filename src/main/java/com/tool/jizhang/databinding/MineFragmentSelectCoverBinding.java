/*
 * Gives typed access to the back icon, finish label, cover preview image and cover list of the
 * select-cover layout. It builds instances by inflating that layout or by wrapping an existing
 * view from it.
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

public abstract class MineFragmentSelectCoverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final RecyclerView rvBookCover;

  protected MineFragmentSelectCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvFinish,
      ImageView ivBookCover,
      RecyclerView rvBookCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvFinish = tvFinish;
    this.ivBookCover = ivBookCover;
    this.rvBookCover = rvBookCover;
  }

  @NonNull
  public static MineFragmentSelectCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters; the binding is returned either way.
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_select_cover, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentSelectCoverBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from mine_fragment_select_cover.
    return (MineFragmentSelectCoverBinding) bind(null, view, R.layout.mine_fragment_select_cover);
  }
}
