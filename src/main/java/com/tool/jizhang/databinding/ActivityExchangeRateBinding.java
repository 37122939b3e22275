/*
 * Abstract binding for the activity_exchange_rate layout, holding its back icon and list as final
 * fields that the generated Impl fills in its constructor. inflate and bind go through
 * DataBindingUtil with this layout's id to obtain the binding.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tool.jizhang.R;

public abstract class ActivityExchangeRateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvExchangeRate;

  /**
   * The Impl passes the views in this parameter order; changing one side without the other sets
   * the wrong fields.
   */
  protected ActivityExchangeRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView rvExchangeRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvExchangeRate = rvExchangeRate;
  }

  @NonNull
  public static ActivityExchangeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_exchange_rate, root, attachToRoot);
  }

  @NonNull
  public static ActivityExchangeRateBinding bind(@NonNull View view) {
    // Passes no binding component; the cast assumes the view was inflated from
    // activity_exchange_rate.
    return (ActivityExchangeRateBinding) bind(null, view, R.layout.activity_exchange_rate);
  }
}
