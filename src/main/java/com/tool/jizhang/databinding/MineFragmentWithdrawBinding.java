/*
 * Gives typed access to the withdraw layout's back icon, records label, withdraw container, amount
 * list and withdraw-now label. It builds instances by inflating that layout or by wrapping a view
 * already inflated from it.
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

public abstract class MineFragmentWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvWithdrawalsRecord;

  @NonNull
  public final ConstraintLayout clWithdraw;

  @NonNull
  public final RecyclerView rvWithdrawalAmount;

  @NonNull
  public final TextView tvWithdrawNow;

  /**
   * The subclass supplies the views in exactly this order. tvWithdrawalsRecord and tvWithdrawNow
   * are both TextViews, so a swap would compile yet bind the wrong label.
   */
  protected MineFragmentWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvWithdrawalsRecord,
      ConstraintLayout clWithdraw,
      RecyclerView rvWithdrawalAmount,
      TextView tvWithdrawNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvWithdrawalsRecord = tvWithdrawalsRecord;
    this.clWithdraw = clWithdraw;
    this.rvWithdrawalAmount = rvWithdrawalAmount;
    this.tvWithdrawNow = tvWithdrawNow;
  }

  @NonNull
  public static MineFragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_withdraw, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentWithdrawBinding bind(@NonNull View view) {
    // Passes a null component, so no custom component is used. The cast holds only for views
    // inflated from mine_fragment_withdraw.
    return (MineFragmentWithdrawBinding) bind(null, view, R.layout.mine_fragment_withdraw);
  }
}
