/*
 * Binds activity_course_market, whose root FrameLayout is also the only bound view. bind therefore
 * performs no id lookups and can never report a missing view; flCourse and getRoot return the same
 * object.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityCourseMarketBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCourse;

  private ActivityCourseMarketBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCourse) {
    this.rootView = rootView;
    this.flCourse = flCourse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_market, parent, false);
    // Adding the root by hand after inflating with attach false keeps the value passed to bind as
    // the FrameLayout itself rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseMarketBinding bind(@NonNull View rootView) {
    // The only way bind can fail is this cast: a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout flCourse = (FrameLayout) rootView;
    return new ActivityCourseMarketBinding((FrameLayout) rootView, flCourse);
  }
}
