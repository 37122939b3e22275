/*
 * Abstract binding for detail_activity_sign_in, holding nine final view fields: the back icon, the
 * rules text, a ConstraintLayout, the days and gold counters, the month label with its left and
 * right arrows, and a calendar RecyclerView. A generated subclass fills them through the
 * constructor. inflate builds R.layout.detail_activity_sign_in through DataBindingUtil; bind
 * attaches to an already inflated view.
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

public abstract class DetailActivitySignInBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSignInRules;

  @NonNull
  public final ConstraintLayout clSignIn;

  @NonNull
  public final TextView tvSignInDaysNum;

  @NonNull
  public final TextView tvCumulativeGoldNum;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final TextView tvYearMonth;

  @NonNull
  public final ImageView ivRightBtn;

  @NonNull
  public final RecyclerView rvCalendar;

  /**
   * The subclass must pass the nine views in this exact order; since each parameter is typed, a
   * view of the wrong class cannot be assigned without a cast failing first.
   */
  protected DetailActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvSignInRules,
      ConstraintLayout clSignIn,
      TextView tvSignInDaysNum,
      TextView tvCumulativeGoldNum,
      ImageView ivLeftBtn,
      TextView tvYearMonth,
      ImageView ivRightBtn,
      RecyclerView rvCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvSignInRules = tvSignInRules;
    this.clSignIn = clSignIn;
    this.tvSignInDaysNum = tvSignInDaysNum;
    this.tvCumulativeGoldNum = tvCumulativeGoldNum;
    this.ivLeftBtn = ivLeftBtn;
    this.tvYearMonth = tvYearMonth;
    this.ivRightBtn = ivRightBtn;
    this.rvCalendar = rvCalendar;
  }

  @NonNull
  public static DetailActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the tree is not added to
    // it.
    return DataBindingUtil.inflate(inflater, R.layout.detail_activity_sign_in, root, attachToRoot);
  }

  @NonNull
  public static DetailActivitySignInBinding bind(@NonNull View view) {
    // Passes no binding component; the cast assumes the view was inflated from
    // detail_activity_sign_in.
    return (DetailActivitySignInBinding) bind(null, view, R.layout.detail_activity_sign_in);
  }
}
