/*
 * Exposes the fourteen views of the mine_activity_personal_information layout as public final
 * typed fields: three ImageViews, four ConstraintLayouts and seven TextViews. The static inflate
 * and bind factories go through the data binding library, which returns a concrete subclass
 * because this class is abstract. That subclass looks the views up and passes them to the
 * protected constructor, which only stores them. The binding carries no variables, so callers work
 * with the fields directly.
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
import com.tool.jizhang.R;

public abstract class MineActivityPersonalInformationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout clPersonalInformation;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvPersonalInformationContent1;

  @NonNull
  public final ConstraintLayout clPersonalInformation2;

  @NonNull
  public final TextView tvPersonalInformationContent2;

  @NonNull
  public final ConstraintLayout clPersonalInformation3;

  @NonNull
  public final TextView tvPersonalInformationContent3;

  @NonNull
  public final ConstraintLayout clPersonalInformation4;

  @NonNull
  public final TextView tvPersonalInformationContent4;

  @NonNull
  public final ImageView ivPersonalInformationArrow4;

  @NonNull
  public final TextView tvPersonalInformationContent5;

  /**
   * tvLogout and tvLogoutUser are separate TextViews, filled from slots 13 and 14.
   */
  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvLogoutUser;

  /**
   * Arguments arrive in the subclass's slot order, from ivBack in slot 1 to tvLogoutUser in slot
   * 14, so any change to this order needs the same change to the casts in the subclass.
   */
  protected MineActivityPersonalInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      ConstraintLayout clPersonalInformation,
      ImageView ivAvatar,
      TextView tvPersonalInformationContent1,
      ConstraintLayout clPersonalInformation2,
      TextView tvPersonalInformationContent2,
      ConstraintLayout clPersonalInformation3,
      TextView tvPersonalInformationContent3,
      ConstraintLayout clPersonalInformation4,
      TextView tvPersonalInformationContent4,
      ImageView ivPersonalInformationArrow4,
      TextView tvPersonalInformationContent5,
      TextView tvLogout,
      TextView tvLogoutUser) {
    // _localFieldCount is set to 0 by the subclass, so no observable fields are tracked for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.clPersonalInformation = clPersonalInformation;
    this.ivAvatar = ivAvatar;
    this.tvPersonalInformationContent1 = tvPersonalInformationContent1;
    this.clPersonalInformation2 = clPersonalInformation2;
    this.tvPersonalInformationContent2 = tvPersonalInformationContent2;
    this.clPersonalInformation3 = clPersonalInformation3;
    this.tvPersonalInformationContent3 = tvPersonalInformationContent3;
    this.clPersonalInformation4 = clPersonalInformation4;
    this.tvPersonalInformationContent4 = tvPersonalInformationContent4;
    this.ivPersonalInformationArrow4 = ivPersonalInformationArrow4;
    this.tvPersonalInformationContent5 = tvPersonalInformationContent5;
    this.tvLogout = tvLogout;
    this.tvLogoutUser = tvLogoutUser;
  }

  @NonNull
  public static MineActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when it is false, root only supplies layout
    // parameters and the view is not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.mine_activity_personal_information, root, attachToRoot);
  }

  @NonNull
  public static MineActivityPersonalInformationBinding bind(@NonNull View view) {
    // Passing a null binding component means no custom DataBindingComponent applies.
    return (MineActivityPersonalInformationBinding) bind(null, view, R.layout.mine_activity_personal_information);
  }
}
