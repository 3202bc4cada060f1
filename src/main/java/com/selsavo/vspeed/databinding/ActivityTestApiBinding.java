/*
 * Binds the activity_test_api layout, a LinearLayout root holding six TextViews. The inflate
 * methods load the layout unattached, attach it on request and delegate to bind. bind looks up the
 * six views in field order and builds the final holder, or throws NullPointerException naming the
 * first one it cannot find. The returned object exposes each TextView as a final public field.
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

public final class ActivityTestApiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvValidCode;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvChangePWD;

  @NonNull
  public final TextView tvUpload;

  private ActivityTestApiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSendCode, @NonNull TextView tvValidCode, @NonNull TextView tvRegister, @NonNull TextView tvLogin, @NonNull TextView tvChangePWD, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.tvSendCode = tvSendCode;
    this.tvValidCode = tvValidCode;
    this.tvRegister = tvRegister;
    this.tvLogin = tvLogin;
    this.tvChangePWD = tvChangePWD;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestApiBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; the explicit addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestApiBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run from tv_sendCode to tv_upload. Each one first records its id, so a break
    // leaves id on the first view that is absent.
    missingId: {
      id = R.id.tv_sendCode;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_validCode;
      TextView tvValidCode = rootView.findViewById(id);
      if (tvValidCode == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_changePWD;
      TextView tvChangePWD = rootView.findViewById(id);
      if (tvChangePWD == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = rootView.findViewById(id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is then cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new ActivityTestApiBinding((LinearLayout) rootView, tvSendCode, tvValidCode, tvRegister, tvLogin, tvChangePWD, tvUpload);
    }
    // The message ends with the full resource name; a missing tv_login, for example, gives
    // ":id/tv_login" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
