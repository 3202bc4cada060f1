/*
 * Binds the barcode scanner parts of view_qr_code: a BarcodeView surface, a status text view and a
 * CustomZxingView viewfinder. There is no unattached inflate. The layout is always inflated into a
 * caller-supplied parent, and bind searches that parent, so getRoot returns the parent rather than
 * a view created from the layout.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.BarcodeView;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.CustomZxingView;

public final class ViewQrCodeBinding implements ViewBinding {
  /**
   * Plain View with no cast in bind, so any view type can serve as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final TextView zxingStatusView;

  @NonNull
  public final CustomZxingView zxingViewfinderView;

  private ViewQrCodeBinding(@NonNull View rootView, @NonNull BarcodeView zxingBarcodeSurface,
      @NonNull TextView zxingStatusView, @NonNull CustomZxingView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the QR code layout into the given parent and binds its views.
   */
  @NonNull
  public static ViewQrCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
    // Annotations are not enforced at run time, so a null parent is rejected here with a
    // NullPointerException whose message is "parent".
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new content to root, so root itself is the starting
    // point bind searches from.
    inflater.inflate(R.layout.view_qr_code, root);
    return bind(root);
  }

  @NonNull
  public static ViewQrCodeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in field order; with zxing_status_view missing, id holds R.id.zxing_status_view
    // and the viewfinder is never looked up.
    missingId: {
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = rootView.findViewById(id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView zxingStatusView = rootView.findViewById(id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      CustomZxingView zxingViewfinderView = rootView.findViewById(id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new ViewQrCodeBinding(rootView, zxingBarcodeSurface, zxingStatusView,
          zxingViewfinderView);
    }
    // The id of the first lookup that came back null becomes its package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
