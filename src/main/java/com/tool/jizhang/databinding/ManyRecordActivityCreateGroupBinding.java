/*
 * Exposes the three views of the many_record_activity_create_group layout as typed final fields
 * and offers two ways to get a binding: inflating the layout fresh, or attaching to a view that
 * already shows it. Both static factories go through the data binding library. Because this class
 * is abstract, they return a concrete subclass, and the protected constructor only stores views
 * that the subclass has already looked up.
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

public abstract class ManyRecordActivityCreateGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final TextView tvGroupCreate;

  protected ManyRecordActivityCreateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      EditText etGroupName,
      TextView tvGroupCreate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.etGroupName = etGroupName;
    this.tvGroupCreate = tvGroupCreate;
  }

  @NonNull
  public static ManyRecordActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when it is false, a non-null root only supplies
    // layout parameters and the view is not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.many_record_activity_create_group, root, attachToRoot);
  }

  @NonNull
  public static ManyRecordActivityCreateGroupBinding bind(@NonNull View view) {
    return (ManyRecordActivityCreateGroupBinding) bind(null, view, R.layout.many_record_activity_create_group);
  }
}
