/*
 * Binds the version screen's title bar and version text from versions_activity. inflate creates
 * the view tree and bind resolves both views, throwing with the resource name of whichever one is
 * absent first; getRoot returns the outer linear layout.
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
import com.selsavo.vspeed.view.MyTitleView;

public final class VersionsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTitleView myToolBar;

  @NonNull
  public final TextView tvVersionInfo;

  private VersionsActivityBinding(@NonNull LinearLayout rootView, @NonNull MyTitleView myToolBar,
      @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.myToolBar = myToolBar;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root is created unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching needs a true flag and then a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.versions_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionsActivityBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // If myToolBar is missing, id still holds R.id.myToolBar and tv_versionInfo is never looked
    // up.
    missingId: {
      id = R.id.myToolBar;
      MyTitleView myToolBar = rootView.findViewById(id);
      if (myToolBar == null) {
        break missingId;
      }

      id = R.id.tv_versionInfo;
      TextView tvVersionInfo = rootView.findViewById(id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise construction throws
      // ClassCastException.
      return new VersionsActivityBinding((LinearLayout) rootView, myToolBar, tvVersionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
