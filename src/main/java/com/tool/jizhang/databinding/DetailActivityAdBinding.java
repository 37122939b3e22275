/*
 * Abstract binding for detail_activity_ad with seven final view fields: the gold text views, the
 * ad row, its timer text and close icon, and the banner container. Each is set once by the
 * constructor that the Impl calls. inflate builds R.layout.detail_activity_ad through
 * DataBindingUtil; bind attaches to a view already inflated from that layout.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tool.jizhang.R;

public abstract class DetailActivityAdBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGetGold2;

  @NonNull
  public final TextView tvMyGold1;

  @NonNull
  public final TextView tvMyGold2;

  @NonNull
  public final LinearLayout linAd;

  @NonNull
  public final TextView tvAdTime;

  @NonNull
  public final ImageView ivAdClose;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * The arguments arrive in the slot order 1 to 7 used by DetailActivityAdBindingImpl; this
   * parameter list and those slots must change together.
   */
  protected DetailActivityAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvGetGold2,
      TextView tvMyGold1,
      TextView tvMyGold2,
      LinearLayout linAd,
      TextView tvAdTime,
      ImageView ivAdClose,
      FrameLayout bannerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGetGold2 = tvGetGold2;
    this.tvMyGold1 = tvMyGold1;
    this.tvMyGold2 = tvMyGold2;
    this.linAd = linAd;
    this.tvAdTime = tvAdTime;
    this.ivAdClose = ivAdClose;
    this.bannerContainer = bannerContainer;
  }

  @NonNull
  public static DetailActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated tree is not added to root, which then only supplies
    // layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.detail_activity_ad, root, attachToRoot);
  }

  @NonNull
  public static DetailActivityAdBinding bind(@NonNull View view) {
    return (DetailActivityAdBinding) bind(null, view, R.layout.detail_activity_ad);
  }
}
