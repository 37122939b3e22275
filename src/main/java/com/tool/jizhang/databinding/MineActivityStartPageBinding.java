/*
 * Exposes the start page's single hint text view, plus static helpers that inflate the layout or
 * attach to a root that is already inflated. The subclass supplies the view; this class only
 * stores it.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tool.jizhang.R;

public abstract class MineActivityStartPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAppHint;

  protected MineActivityStartPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAppHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppHint = tvAppHint;
  }

  @NonNull
  public static MineActivityStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so when it is false the caller must add the
    // returned root to a parent itself.
    return DataBindingUtil.inflate(inflater, R.layout.mine_activity_start_page, root, attachToRoot);
  }

  @NonNull
  public static MineActivityStartPageBinding bind(@NonNull View view) {
    return (MineActivityStartPageBinding) bind(null, view, R.layout.mine_activity_start_page);
  }
}
