/*
 * Gives typed access to the wallet layout's back icon, its gold and money labels, a withdraw
 * action label and a gold-detail list. It builds instances by inflating the layout or by wrapping
 * a view already inflated from it.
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

public abstract class MineFragmentWalletBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCurrentGoldNum;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvWithdrawNow;

  @NonNull
  public final TextView tvTodayGoldNum;

  @NonNull
  public final TextView tvTotalGoldNum;

  @NonNull
  public final RecyclerView rvGoldDetail;

  /**
   * Parameter order matches the fields and the subclass's casts. The five TextView parameters
   * share a type, so swapping two would still compile but would bind the wrong labels.
   */
  protected MineFragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvCurrentGoldNum,
      TextView tvMoney,
      TextView tvWithdrawNow,
      TextView tvTodayGoldNum,
      TextView tvTotalGoldNum,
      RecyclerView rvGoldDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvCurrentGoldNum = tvCurrentGoldNum;
    this.tvMoney = tvMoney;
    this.tvWithdrawNow = tvWithdrawNow;
    this.tvTodayGoldNum = tvTodayGoldNum;
    this.tvTotalGoldNum = tvTotalGoldNum;
    this.rvGoldDetail = rvGoldDetail;
  }

  @NonNull
  public static MineFragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root may be null; if given, it only provides layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_wallet, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentWalletBinding bind(@NonNull View view) {
    return (MineFragmentWalletBinding) bind(null, view, R.layout.mine_fragment_wallet);
  }
}
