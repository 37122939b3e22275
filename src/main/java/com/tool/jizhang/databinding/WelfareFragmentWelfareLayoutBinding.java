/*
 * Gives screen code typed, final references to the ten id-bearing views of the
 * welfare_fragment_welfare_layout layout: a refresh container, several labels, and two task lists.
 * DataBindingUtil builds a WelfareFragmentWelfareLayoutBindingImpl, which finds each view and
 * calls the protected constructor in slot order. No variables are declared, so the binding only
 * exposes views.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public abstract class WelfareFragmentWelfareLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * ivWalletBtn, ivSignIn, ivGoldBtn and ivVideoBtn are declared as TextView, so setText and the
   * other TextView methods apply to them directly.
   */
  @NonNull
  public final TextView ivWalletBtn;

  @NonNull
  public final TextView tvTodayGoldNum;

  @NonNull
  public final TextView tvCurrentGold;

  @NonNull
  public final TextView tvCumulativeGold;

  @NonNull
  public final TextView ivSignIn;

  @NonNull
  public final TextView ivGoldBtn;

  @NonNull
  public final TextView ivVideoBtn;

  @NonNull
  public final RecyclerView rvTask1;

  @NonNull
  public final RecyclerView rvTask2;

  /**
   * The argument order must match the Impl's casts. Eight TextViews sit in a row, so a swap
   * compiles but binds the wrong views.
   */
  protected WelfareFragmentWelfareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout,
      TextView ivWalletBtn,
      TextView tvTodayGoldNum,
      TextView tvCurrentGold,
      TextView tvCumulativeGold,
      TextView ivSignIn,
      TextView ivGoldBtn,
      TextView ivVideoBtn,
      RecyclerView rvTask1,
      RecyclerView rvTask2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.ivWalletBtn = ivWalletBtn;
    this.tvTodayGoldNum = tvTodayGoldNum;
    this.tvCurrentGold = tvCurrentGold;
    this.tvCumulativeGold = tvCumulativeGold;
    this.ivSignIn = ivSignIn;
    this.ivGoldBtn = ivGoldBtn;
    this.ivVideoBtn = ivVideoBtn;
    this.rvTask1 = rvTask1;
    this.rvTask2 = rvTask2;
  }

  @NonNull
  public static WelfareFragmentWelfareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; a null root leaves the layout's
    // root params unapplied.
    return DataBindingUtil.inflate(inflater, R.layout.welfare_fragment_welfare_layout, root, attachToRoot);
  }

  @NonNull
  public static WelfareFragmentWelfareLayoutBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout, with no DataBindingComponent.
    return (WelfareFragmentWelfareLayoutBinding) bind(null, view, R.layout.welfare_fragment_welfare_layout);
  }
}
