/*
 * Abstract binding for detail_activity_add_book. Six final fields hold the back and finish
 * controls, the title, the cover preview, the book-name input and the cover list, all set by the
 * constructor that the Impl calls. inflate and bind obtain the binding through DataBindingUtil for
 * R.layout.detail_activity_add_book.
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

public abstract class DetailActivityAddBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAddBookTitle;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final EditText etBookName;

  @NonNull
  public final RecyclerView rvBookCover;

  /**
   * The Impl passes the views in slot order 1 to 6, matching these parameters; reorder both
   * together.
   */
  protected DetailActivityAddBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvAddBookTitle,
      TextView tvFinish,
      ImageView ivBookCover,
      EditText etBookName,
      RecyclerView rvBookCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvAddBookTitle = tvAddBookTitle;
    this.tvFinish = tvFinish;
    this.ivBookCover = ivBookCover;
    this.etBookName = etBookName;
    this.rvBookCover = rvBookCover;
  }

  @NonNull
  public static DetailActivityAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.detail_activity_add_book, root, attachToRoot);
  }

  @NonNull
  public static DetailActivityAddBookBinding bind(@NonNull View view) {
    // Passes no binding component; the cast assumes the view came from detail_activity_add_book.
    return (DetailActivityAddBookBinding) bind(null, view, R.layout.detail_activity_add_book);
  }
}
