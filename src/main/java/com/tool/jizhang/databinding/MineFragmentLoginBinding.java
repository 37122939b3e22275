/*
 * Gives typed access to the login screen's back button, phone and code inputs, clear-text icon,
 * get-code text and code-login text, with static inflate and bind helpers for its layout. The
 * subclass locates these views and calls the constructor in parameter order, so each argument
 * position is tied to one field.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tool.jizhang.R;

public abstract class MineFragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvCodeLogin;

  /**
   * The two EditTexts share a type, as do the two TextViews; only position decides which field
   * each fills.
   */
  protected MineFragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      EditText etPhoneNumber,
      ImageView ivClearText,
      EditText etCode,
      TextView tvGetCode,
      TextView tvCodeLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.etPhoneNumber = etPhoneNumber;
    this.ivClearText = ivClearText;
    this.etCode = etCode;
    this.tvGetCode = tvGetCode;
    this.tvCodeLogin = tvCodeLogin;
  }

  @NonNull
  public static MineFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_login, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentLoginBinding bind(@NonNull View view) {
    // Binds with no DataBindingComponent; the view should be the root of this layout.
    return (MineFragmentLoginBinding) bind(null, view, R.layout.mine_fragment_login);
  }
}
