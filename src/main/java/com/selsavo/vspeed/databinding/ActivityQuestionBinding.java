/*
 * Binds the activity_question layout: a LinearLayout root with three TextViews and two inner
 * LinearLayouts. Both inflate methods load the layout, attach it only on request and pass the root
 * to bind. bind resolves the five views in field order and builds the holder, or throws
 * NullPointerException naming the first one not found. Callers read the final public fields after
 * bind returns.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvNext;

  private ActivityQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProg, @NonNull TextView tvTitle, @NonNull LinearLayout llQuestion, @NonNull LinearLayout llBottom, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvProg = tvProg;
    this.tvTitle = tvTitle;
    this.llQuestion = llQuestion;
    this.llBottom = llBottom;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, for use as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below and requires a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is tv_prog, tv_title, ll_question, ll_bottom, tv_next. id is written before
    // each lookup, so a break reports the first one that is absent.
    missingId: {
      id = R.id.tv_prog;
      TextView tvProg = rootView.findViewById(id);
      if (tvProg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ll_question;
      LinearLayout llQuestion = rootView.findViewById(id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found; a different root
      // type throws ClassCastException.
      return new ActivityQuestionBinding((LinearLayout) rootView, tvProg, tvTitle, llQuestion, llBottom, tvNext);
    }
    // The exception text ends with the full resource name, such as ":id/tv_next" after the package
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
