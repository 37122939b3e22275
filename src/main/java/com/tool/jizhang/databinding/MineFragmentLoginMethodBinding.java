/*
 * Gives typed access to the login-method screen's back button, login text, two login images,
 * agreement checkbox and two protocol texts, plus static inflate and bind helpers for its layout.
 * The concrete subclass finds these seven views and passes them to the constructor, which stores
 * each in the field at the same position.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tool.jizhang.R;

public abstract class MineFragmentLoginMethodBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final ImageView ivPhoneLogin;

  @NonNull
  public final ImageView ivWxLogin;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView tvProtocol2;

  @NonNull
  public final TextView tvProtocol4;

  /**
   * Argument order must match the subclass's casts; ivPhoneLogin and ivWxLogin are both
   * ImageViews, so a swap would still compile.
   */
  protected MineFragmentLoginMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvLogin,
      ImageView ivPhoneLogin,
      ImageView ivWxLogin,
      CheckBox cbAgree,
      TextView tvProtocol2,
      TextView tvProtocol4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvLogin = tvLogin;
    this.ivPhoneLogin = ivPhoneLogin;
    this.ivWxLogin = ivWxLogin;
    this.cbAgree = cbAgree;
    this.tvProtocol2 = tvProtocol2;
    this.tvProtocol4 = tvProtocol4;
  }

  @NonNull
  public static MineFragmentLoginMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil resolves the layout id to its concrete binding and returns it as this type.
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_login_method, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentLoginMethodBinding bind(@NonNull View view) {
    return (MineFragmentLoginMethodBinding) bind(null, view, R.layout.mine_fragment_login_method);
  }
}
