/*
 * Holds typed references to the views of the fragment_qrcode layout: a LinearLayout root, a title
 * text, a location text and a CheckInStatusView. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Callers then use the public fields and
 * return getRoot as the fragment's view.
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
import com.selsavo.vspeed.view.CheckInStatusView;

public final class FragmentQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final CheckInStatusView cQr;

  private FragmentQrcodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvLocation, @NonNull CheckInStatusView cQr) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvLocation = tvLocation;
    this.cQr = cQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent still supplies layout
    // params. Attaching happens on the next lines, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup can break out of this labeled block. id still holds the id of the view that was
    // missing, and the code after the block turns it into a resource name for the message.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.c_qr;
      CheckInStatusView cQr = rootView.findViewById(id);
      if (cQr == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new FragmentQrcodeBinding((LinearLayout) rootView, tvTitle, tvLocation, cQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
