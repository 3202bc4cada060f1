/*
 * Binds activity_check_in to its LinearLayout root, a FrameLayout bound as flQrContent and an
 * AlphaTabsIndicator from the app's navigationbar package. inflate builds the view tree and passes
 * its root to bind. bind requires both views and throws a NullPointerException naming the first
 * one it cannot find. The binding holds only references and adds no behaviour to the views.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.navigationbar.AlphaTabsIndicator;

public final class ActivityCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flQrContent;

  @NonNull
  public final AlphaTabsIndicator alphaIndicator;

  private ActivityCheckInBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flQrContent, @NonNull AlphaTabsIndicator alphaIndicator) {
    this.rootView = rootView;
    this.flQrContent = flQrContent;
    this.alphaIndicator = alphaIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    // Attaching is done here by hand after inflating with attach false, so the root that bind
    // receives is this layout's own root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is fixed: if both views are missing, only fl_qr_content is reported,
    // because the block exits at the first failure.
    missingId: {
      id = R.id.fl_qr_content;
      FrameLayout flQrContent = rootView.findViewById(id);
      if (flQrContent == null) {
        break missingId;
      }

      id = R.id.alphaIndicator;
      AlphaTabsIndicator alphaIndicator = rootView.findViewById(id);
      if (alphaIndicator == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root type; if the root changes, this throws
      // ClassCastException instead of the missing-id error.
      return new ActivityCheckInBinding((LinearLayout) rootView, flQrContent, alphaIndicator);
    }
    // getResourceName returns the full package:type/entry name of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
