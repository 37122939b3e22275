/*
 * Gives typed access to four views of the mine_activity_feedback layout, including a RecyclerView
 * and an EditText. A binding is created either by inflating that layout or by binding a view that
 * already shows it. The concrete subclass looks the views up and passes them to the protected
 * constructor, which stores them in public final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import com.tool.jizhang.R;

public abstract class MineActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvFeedback;

  @NonNull
  public final EditText etProblem;

  @NonNull
  public final TextView tvSend;

  protected MineActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView rvFeedback,
      EditText etProblem,
      TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvFeedback = rvFeedback;
    this.etProblem = etProblem;
    this.tvSend = tvSend;
  }

  @NonNull
  public static MineActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when it is false, root only supplies layout
    // parameters and the inflated view is not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.mine_activity_feedback, root, attachToRoot);
  }

  @NonNull
  public static MineActivityFeedbackBinding bind(@NonNull View view) {
    return (MineActivityFeedbackBinding) bind(null, view, R.layout.mine_activity_feedback);
  }
}
