/*
 * Holds the three views of the mine_activity_pay layout (an ImageView, a RecyclerView and a
 * TextView) as public final fields. Static factories either inflate the layout or bind a view that
 * already shows it. Because this class is abstract, both return a concrete subclass, which fills
 * the fields through the protected constructor.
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

public abstract class MineActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvPay;

  @NonNull
  public final TextView tvPay;

  protected MineActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView rvPay,
      TextView tvPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvPay = rvPay;
    this.tvPay = tvPay;
  }

  @NonNull
  public static MineActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mine_activity_pay, root, attachToRoot);
  }

  @NonNull
  public static MineActivityPayBinding bind(@NonNull View view) {
    // Passing a null binding component means no custom DataBindingComponent applies to this view.
    return (MineActivityPayBinding) bind(null, view, R.layout.mine_activity_pay);
  }
}
