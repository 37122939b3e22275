/*
 * Exposes the voice-bill screen's two views with ids, a back image and a RecordAudioButton, as
 * final fields. It provides inflate and bind entry points keyed to detail_activity_voice_bill, and
 * the fields are set once by the subclass constructor.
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
import com.tool.jizhang.R;
import com.tool.jizhang.detail.widget.RecordAudioButton;

public abstract class DetailActivityVoiceBillBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  /**
   * The layout must declare this id as a RecordAudioButton, because the subclass casts it to that
   * type.
   */
  @NonNull
  public final RecordAudioButton ivVoice;

  protected DetailActivityVoiceBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecordAudioButton ivVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivVoice = ivVoice;
  }

  @NonNull
  public static DetailActivityVoiceBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates and binds in one call. attachToRoot decides whether the new tree is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.detail_activity_voice_bill, root, attachToRoot);
  }

  @NonNull
  public static DetailActivityVoiceBillBinding bind(@NonNull View view) {
    return (DetailActivityVoiceBillBinding) bind(null, view, R.layout.detail_activity_voice_bill);
  }
}
