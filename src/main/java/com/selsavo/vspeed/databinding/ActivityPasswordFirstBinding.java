/*
 * Binds the activity_password_first layout: a LinearLayout root with an inner LinearLayout, two
 * EditTexts, a TextView and a Button. Either inflate method ends in bind, which resolves the five
 * views in field order and builds the holder. If a view is absent, bind throws
 * NullPointerException naming the first one it could not find. The public fields are final and
 * fixed once bind returns.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityPasswordFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText inputEtCode;

  @NonNull
  public final TextView inputTvGetVerifyCode;

  @NonNull
  public final Button btnAmendPassword;

  private ActivityPasswordFirstBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCode, @NonNull EditText etUserName, @NonNull EditText inputEtCode, @NonNull TextView inputTvGetVerifyCode, @NonNull Button btnAmendPassword) {
    this.rootView = rootView;
    this.llCode = llCode;
    this.etUserName = etUserName;
    this.inputEtCode = inputEtCode;
    this.inputTvGetVerifyCode = inputTvGetVerifyCode;
    this.btnAmendPassword = btnAmendPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent for layout params, the usual form for an activity's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the view is added below only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_password_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordFirstBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from ll_code to btn_amendPassword. id is updated before each one, so a break
    // leaves it on the first missing view.
    missingId: {
      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.et_userName;
      EditText etUserName = rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.input_et_code;
      EditText inputEtCode = rootView.findViewById(id);
      if (inputEtCode == null) {
        break missingId;
      }

      id = R.id.input_tv_get_verify_code;
      TextView inputTvGetVerifyCode = rootView.findViewById(id);
      if (inputTvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.btn_amendPassword;
      Button btnAmendPassword = rootView.findViewById(id);
      if (btnAmendPassword == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root is then cast to
      // LinearLayout.
      return new ActivityPasswordFirstBinding((LinearLayout) rootView, llCode, etUserName, inputEtCode, inputTvGetVerifyCode, btnAmendPassword);
    }
    // The message carries the full resource name, for example a missing et_userName ends in
    // ":id/et_userName" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
