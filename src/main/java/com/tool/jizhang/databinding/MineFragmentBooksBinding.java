/*
 * Holds the book list screen's back button, book RecyclerView and add-book text, with static
 * helpers that inflate the layout or bind an existing root. A concrete subclass locates these
 * views and passes them to the constructor, which stores each one in its public final field.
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
import com.tool.jizhang.R;

public abstract class MineFragmentBooksBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final TextView tvAddBook;

  /**
   * _localFieldCount sets how many observable slots the base class tracks; the subclass passes
   * zero.
   */
  protected MineFragmentBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RecyclerView rvBooks,
      TextView tvAddBook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvBooks = rvBooks;
    this.tvAddBook = tvAddBook;
  }

  @NonNull
  public static MineFragmentBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mine_fragment_books, root, attachToRoot);
  }

  @NonNull
  public static MineFragmentBooksBinding bind(@NonNull View view) {
    // Looks up the binding for this layout's root view; no DataBindingComponent is supplied.
    return (MineFragmentBooksBinding) bind(null, view, R.layout.mine_fragment_books);
  }
}
