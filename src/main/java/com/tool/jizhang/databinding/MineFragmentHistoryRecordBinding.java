/*
 * Holds the history screen's back button and record RecyclerView, with static helpers that inflate
 * its layout or bind a root that is already inflated. The constructor only stores the two views a
 * subclass finds for it.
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

public abstract class MineFragmentHistoryRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvHistoryRecord;

  /**
   * Receives views the subclass has already located; nothing here searches the hierarchy.
   */
  protected MineFragmentHistoryRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView rvHistoryRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvHistoryRecord = rvHistoryRecord;
  }

  @NonNull
  public static MineFragmentHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the concrete binding for this layout id, attached to root only when attachToRoot is
    // true.
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_history_record, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentHistoryRecordBinding bind(@NonNull View view) {
    return (MineFragmentHistoryRecordBinding) bind(null, view, R.layout.mine_fragment_history_record);
  }
}
