/*
 * Binds activity_course_play to its LinearLayout root, a MyJzvdStd from the app's view package and
 * a ListView. inflate inflates the layout without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind finds jzvdStd and then mListview, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.MyJzvdStd;

public final class ActivityCoursePlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyJzvdStd jzvdStd;

  @NonNull
  public final ListView mListview;

  private ActivityCoursePlayBinding(@NonNull LinearLayout rootView, @NonNull MyJzvdStd jzvdStd, @NonNull ListView mListview) {
    this.rootView = rootView;
    this.jzvdStd = jzvdStd;
    this.mListview = mListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_play, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursePlayBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first missing view with id still set to that view's id. Example: if
    // jzvdStd is absent, mListview is never looked up.
    missingId: {
      id = R.id.jzvdStd;
      MyJzvdStd jzvdStd = rootView.findViewById(id);
      if (jzvdStd == null) {
        break missingId;
      }

      id = R.id.mListview;
      ListView mListview = rootView.findViewById(id);
      if (mListview == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityCoursePlayBinding((LinearLayout) rootView, jzvdStd, mListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
