/*
 * Binds the activity_question_finish layout, a LinearLayout root holding two TextViews. The
 * inflate methods load it unattached, add it to the parent when asked and delegate to bind. bind
 * finds both views or throws NullPointerException with the missing view's resource name.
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

public final class ActivityQuestionFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvClose;

  private ActivityQuestionFinishBinding(@NonNull LinearLayout rootView, @NonNull TextView tvResult, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.tvResult = tvResult;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater only reads layout params from the parent; the addView below
    // attaches when the flag is set.
    View root = inflater.inflate(R.layout.activity_question_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionFinishBinding bind(@NonNull View rootView) {
    int id;
    // tv_result is looked up before tv_close, and id tracks the current lookup so the exception
    // names whichever is found missing first.
    missingId: {
      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      // Both children exist here; the root must be a LinearLayout for this cast to succeed.
      return new ActivityQuestionFinishBinding((LinearLayout) rootView, tvResult, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
