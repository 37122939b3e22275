/*
 * Gives typed access to the edit-book screen's back button, save and delete texts, cover image and
 * label, and name input, plus static inflate and bind helpers for that layout. The concrete
 * subclass finds the views and calls the constructor. The constructor's parameter order decides
 * which view lands in which field.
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

public abstract class MineFragmentEditBooksBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final EditText etBookName;

  @NonNull
  public final TextView tvDelete;

  /**
   * Two ImageViews and three TextViews share types, so only argument position keeps them apart.
   */
  protected MineFragmentEditBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvSave,
      ImageView ivBookCover,
      TextView tvCover,
      EditText etBookName,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvSave = tvSave;
    this.ivBookCover = ivBookCover;
    this.tvCover = tvCover;
    this.etBookName = etBookName;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static MineFragmentEditBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_edit_books, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentEditBooksBinding bind(@NonNull View view) {
    // The cast works only when the view's layout resolves to this binding type.
    return (MineFragmentEditBooksBinding) bind(null, view, R.layout.mine_fragment_edit_books);
  }
}
