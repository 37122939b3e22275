/*
 * Gives typed access to the twenty-seven views with ids in detail_fragment_recording. They include
 * a tab layout, a list, a remarks input, labels and images for pay and book type, a date label,
 * and a keypad of digit, add, less, point, clear and finish keys. The subclass passes the views in
 * slot order to the protected constructor, which stores each once. inflate and bind look up the
 * binding by this layout id.
 */
package com.tool.jizhang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.CommonTabLayout;
import com.tool.jizhang.R;

public abstract class DetailFragmentRecordingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CommonTabLayout ctRecording;

  @NonNull
  public final RecyclerView rvRecording;

  @NonNull
  public final ConstraintLayout clRecordingCalculation;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final TextView tvCalculation;

  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvBookType;

  @NonNull
  public final ImageView ivBookType;

  @NonNull
  public final TextView tvDate;

  /**
   * tvOne to tvNine and tvZero are separate fields rather than a list. Code that handles the keys
   * must reference each one by name.
   */
  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvThree;

  /**
   * The clear key is a LinearLayout, not a TextView, so only generic view calls work on it without
   * a cast.
   */
  @NonNull
  public final LinearLayout linClear;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvEight;

  @NonNull
  public final TextView tvNine;

  /**
   * tvLess and tvAdd sit next to the digit keys. The fields only hold the views and give no
   * meaning to any key.
   */
  @NonNull
  public final TextView tvLess;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvZero;

  @NonNull
  public final TextView tvFinish;

  /**
   * The argument order is slot order 1 to 27. Most arguments are TextViews, so swapping two keys
   * compiles and runs, but the fields then point at the wrong keys.
   */
  protected DetailFragmentRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      CommonTabLayout ctRecording,
      RecyclerView rvRecording,
      ConstraintLayout clRecordingCalculation,
      EditText etRemarks,
      TextView tvCalculation,
      ConstraintLayout clPay,
      ImageView ivPayType,
      TextView tvPayType,
      TextView tvBookType,
      ImageView ivBookType,
      TextView tvDate,
      TextView tvOne,
      TextView tvTwo,
      TextView tvThree,
      LinearLayout linClear,
      TextView tvFour,
      TextView tvFive,
      TextView tvSix,
      TextView tvAdd,
      TextView tvSeven,
      TextView tvEight,
      TextView tvNine,
      TextView tvLess,
      TextView tvPoint,
      TextView tvZero,
      TextView tvFinish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ctRecording = ctRecording;
    this.rvRecording = rvRecording;
    this.clRecordingCalculation = clRecordingCalculation;
    this.etRemarks = etRemarks;
    this.tvCalculation = tvCalculation;
    this.clPay = clPay;
    this.ivPayType = ivPayType;
    this.tvPayType = tvPayType;
    this.tvBookType = tvBookType;
    this.ivBookType = ivBookType;
    this.tvDate = tvDate;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
    this.linClear = linClear;
    this.tvFour = tvFour;
    this.tvFive = tvFive;
    this.tvSix = tvSix;
    this.tvAdd = tvAdd;
    this.tvSeven = tvSeven;
    this.tvEight = tvEight;
    this.tvNine = tvNine;
    this.tvLess = tvLess;
    this.tvPoint = tvPoint;
    this.tvZero = tvZero;
    this.tvFinish = tvFinish;
  }

  @NonNull
  public static DetailFragmentRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the recording layout and returns its binding. attachToRoot decides whether root
    // receives the new tree.
    return DataBindingUtil.inflate(inflater, R.layout.detail_fragment_recording, root, attachToRoot);
  }

  @NonNull
  public static DetailFragmentRecordingBinding bind(@NonNull View view) {
    // The view must have been inflated from detail_fragment_recording for the lookup and cast to
    // work.
    return (DetailFragmentRecordingBinding) bind(null, view, R.layout.detail_fragment_recording);
  }
}
