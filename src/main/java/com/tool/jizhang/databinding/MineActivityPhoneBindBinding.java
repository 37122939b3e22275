/*
 * Holds the six views of the mine_activity_phone_bind layout, two of them EditTexts, as public
 * final typed fields. Static factories either inflate the layout or bind a view that already shows
 * it. Because this class is abstract, both factories return a concrete subclass, which supplies
 * the views to the protected constructor.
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

public abstract class MineActivityPhoneBindBinding extends ViewDataBinding {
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
  public final TextView tvPhoneBind;

  /**
   * Parameters arrive in the same order as the fields are declared, with ivBack first and
   * tvPhoneBind last, and each is stored unchanged.
   */
  protected MineActivityPhoneBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      EditText etPhoneNumber,
      ImageView ivClearText,
      EditText etCode,
      TextView tvGetCode,
      TextView tvPhoneBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.etPhoneNumber = etPhoneNumber;
    this.ivClearText = ivClearText;
    this.etCode = etCode;
    this.tvGetCode = tvGetCode;
    this.tvPhoneBind = tvPhoneBind;
  }

  @NonNull
  public static MineActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mine_activity_phone_bind, root, attachToRoot);
  }

  @NonNull
  public static MineActivityPhoneBindBinding bind(@NonNull View view) {
    // Passing a null binding component means no custom DataBindingComponent applies to this view.
    return (MineActivityPhoneBindBinding) bind(null, view, R.layout.mine_activity_phone_bind);
  }
}
