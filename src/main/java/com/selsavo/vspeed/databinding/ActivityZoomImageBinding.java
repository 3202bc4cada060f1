/*
 * Binds activity_zoom_image, whose whole layout is a single ImageView. That view serves as both
 * the root and the zoomView field, so binding needs no lookups.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityZoomImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final ImageView zoomView;

  private ActivityZoomImageBinding(@NonNull ImageView rootView, @NonNull ImageView zoomView) {
    this.rootView = rootView;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; added to the parent only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomImageBinding bind(@NonNull View rootView) {
    // There is no findViewById and no missing-view path: bind can fail only with
    // ClassCastException when the view is not an ImageView.
    ImageView zoomView = (ImageView) rootView;
    return new ActivityZoomImageBinding((ImageView) rootView, zoomView);
  }
}
