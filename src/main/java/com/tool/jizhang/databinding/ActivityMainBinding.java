/*
 * Abstract binding for the activity_main layout, exposing its pager, tab bar and add button as
 * final fields that are set once by the constructor. The generated Impl supplies the views, and
 * inflate and bind resolve the binding through DataBindingUtil using R.layout.activity_main.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.tool.jizhang.R;
import com.tool.jizhang.detail.widget.RecordAudioButton;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager mainViewPager;

  @NonNull
  public final CommonTabLayout mTabLayout;

  @NonNull
  public final RecordAudioButton btnAdd;

  /**
   * _localFieldCount is handed on to ViewDataBinding unchanged. The views arrive in the same order
   * in which the Impl casts them from its slot array.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager mainViewPager,
      CommonTabLayout mTabLayout,
      RecordAudioButton btnAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainViewPager = mainViewPager;
    this.mTabLayout = mTabLayout;
    this.btnAdd = btnAdd;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // The cast holds only when the view was inflated as activity_main.
    return (ActivityMainBinding) bind(null, view, R.layout.activity_main);
  }
}
