/*
 * Collects the settings screen's views from setting_activity: six relative-layout rows, a
 * MyTitleView title bar and two text views. inflate builds the tree and passes the root to bind.
 * bind looks up all nine views in field order. On success they sit in public final fields for the
 * screen to wire up; at the first absent id, bind throws rather than return a partial binding.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.MyTitleView;

public final class SettingActivityBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this holds only when the layout's top element is one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout mAboutUs;

  @NonNull
  public final RelativeLayout mCurrentVersion;

  @NonNull
  public final MyTitleView myToolBar;

  @NonNull
  public final RelativeLayout rlChangePassword;

  @NonNull
  public final RelativeLayout rlFuwu;

  @NonNull
  public final RelativeLayout rlLogoff;

  @NonNull
  public final RelativeLayout rlYisi;

  @NonNull
  public final TextView tvCheckVision;

  @NonNull
  public final TextView tvExit;

  private SettingActivityBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout mAboutUs,
      @NonNull RelativeLayout mCurrentVersion, @NonNull MyTitleView myToolBar,
      @NonNull RelativeLayout rlChangePassword, @NonNull RelativeLayout rlFuwu,
      @NonNull RelativeLayout rlLogoff, @NonNull RelativeLayout rlYisi,
      @NonNull TextView tvCheckVision, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.mAboutUs = mAboutUs;
    this.mCurrentVersion = mCurrentVersion;
    this.myToolBar = myToolBar;
    this.rlChangePassword = rlChangePassword;
    this.rlFuwu = rlFuwu;
    this.rlLogoff = rlLogoff;
    this.rlYisi = rlYisi;
    this.tvCheckVision = tvCheckVision;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching is left to the flag below. A true
    // flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set.
    // If rl_fuwu is missing, the first three lookups pass, id equals R.id.rl_fuwu, and the later
    // rows are never searched.
    missingId: {
      id = R.id.mAboutUs;
      RelativeLayout mAboutUs = rootView.findViewById(id);
      if (mAboutUs == null) {
        break missingId;
      }

      id = R.id.mCurrentVersion;
      RelativeLayout mCurrentVersion = rootView.findViewById(id);
      if (mCurrentVersion == null) {
        break missingId;
      }

      id = R.id.myToolBar;
      // findViewById's generic result is cast to MyTitleView on assignment, so a view of another
      // class under this id throws ClassCastException rather than breaking out.
      MyTitleView myToolBar = rootView.findViewById(id);
      if (myToolBar == null) {
        break missingId;
      }

      id = R.id.rl_change_password;
      RelativeLayout rlChangePassword = rootView.findViewById(id);
      if (rlChangePassword == null) {
        break missingId;
      }

      id = R.id.rl_fuwu;
      RelativeLayout rlFuwu = rootView.findViewById(id);
      if (rlFuwu == null) {
        break missingId;
      }

      id = R.id.rl_logoff;
      RelativeLayout rlLogoff = rootView.findViewById(id);
      if (rlLogoff == null) {
        break missingId;
      }

      id = R.id.rl_yisi;
      RelativeLayout rlYisi = rootView.findViewById(id);
      if (rlYisi == null) {
        break missingId;
      }

      id = R.id.tv_checkVision;
      TextView tvCheckVision = rootView.findViewById(id);
      if (tvCheckVision == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      // Only reached once all nine views were found, which keeps every @NonNull field non-null.
      return new SettingActivityBinding((LinearLayout) rootView, mAboutUs, mCurrentVersion,
          myToolBar, rlChangePassword, rlFuwu, rlLogoff, rlYisi, tvCheckVision, tvExit);
    }
    // The numeric id becomes its package:type/name resource string so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
