/*
 * Abstract binding for detail_activity_category_detail. The back icon, the sort label, a
 * SmartRefreshLayout and a RecyclerView are exposed as final fields set once by the constructor.
 * inflate and bind obtain the binding through DataBindingUtil with the layout's id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tool.jizhang.R;

public abstract class DetailActivityCategoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSortingType;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCategoryDetail;

  /**
   * The Impl casts and passes slots 1 to 4 in this parameter order, so both lists must be changed
   * together.
   */
  protected DetailActivityCategoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvSortingType,
      SmartRefreshLayout refreshLayout,
      RecyclerView rvCategoryDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvSortingType = tvSortingType;
    this.refreshLayout = refreshLayout;
    this.rvCategoryDetail = rvCategoryDetail;
  }

  @NonNull
  public static DetailActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_activity_category_detail, root, attachToRoot);
  }

  @NonNull
  public static DetailActivityCategoryDetailBinding bind(@NonNull View view) {
    // No binding component is passed; the cast assumes the view is the root of this layout.
    return (DetailActivityCategoryDetailBinding) bind(null, view, R.layout.detail_activity_category_detail);
  }
}
