/*
 * Binds activity_login_tm to its LinearLayout root and nine children. It uses the same ids as
 * activity_login for the username field, login button, tvGoto, btnRegist, the CheckBox, xieyi and
 * yinsi. In place of a password field it adds a code EditText and a TextView bound as
 * inputTvGetVerifyCode. inflate passes the layout root to bind, which requires all nine views in a
 * fixed order and throws a NullPointerException naming the first id that is missing. Because the
 * ids are shared, each binding still searches only the root of its own layout.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityLoginTmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText inputEtCode;

  /**
   * inputTvGetVerifyCode is a TextView; any click handling for it is set by whoever uses the
   * binding.
   */
  @NonNull
  public final TextView inputTvGetVerifyCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView tvGoto;

  /**
   * As in ActivityLoginBinding, btnRegist is typed as a TextView, not a Button.
   */
  @NonNull
  public final TextView btnRegist;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final TextView xieyi;

  @NonNull
  public final TextView yinsi;

  private ActivityLoginTmBinding(@NonNull LinearLayout rootView, @NonNull EditText etUserName, @NonNull EditText inputEtCode, @NonNull TextView inputTvGetVerifyCode, @NonNull Button btnLogin, @NonNull TextView tvGoto, @NonNull TextView btnRegist, @NonNull CheckBox checkAgree, @NonNull TextView xieyi, @NonNull TextView yinsi) {
    this.rootView = rootView;
    this.etUserName = etUserName;
    this.inputEtCode = inputEtCode;
    this.inputTvGetVerifyCode = inputTvGetVerifyCode;
    this.btnLogin = btnLogin;
    this.tvGoto = tvGoto;
    this.btnRegist = btnRegist;
    this.checkAgree = checkAgree;
    this.xieyi = xieyi;
    this.yinsi = yinsi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginTmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginTmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_tm, parent, false);
    // attachToParent needs a non-null parent, because addView is called on it directly. The root
    // is added by hand after inflating without attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginTmBinding bind(@NonNull View rootView) {
    int id;
    // The order is et_userName, input_et_code, input_tv_get_verify_code, btn_login, tv_goto,
    // btn_regist, checkAgree, xieyi, yinsi. A break leaves id at the first view that failed, and
    // later views are not searched.
    missingId: {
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

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_goto;
      TextView tvGoto = rootView.findViewById(id);
      if (tvGoto == null) {
        break missingId;
      }

      id = R.id.btn_regist;
      TextView btnRegist = rootView.findViewById(id);
      if (btnRegist == null) {
        break missingId;
      }

      id = R.id.checkAgree;
      CheckBox checkAgree = rootView.findViewById(id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.xieyi;
      TextView xieyi = rootView.findViewById(id);
      if (xieyi == null) {
        break missingId;
      }

      id = R.id.yinsi;
      TextView yinsi = rootView.findViewById(id);
      if (yinsi == null) {
        break missingId;
      }

      // The binding is constructed only when all nine views were found. The root is cast to
      // LinearLayout and throws ClassCastException if the layout's root is of another type.
      return new ActivityLoginTmBinding((LinearLayout) rootView, etUserName, inputEtCode, inputTvGetVerifyCode, btnLogin, tvGoto, btnRegist, checkAgree, xieyi, yinsi);
    }
    // Example: if input_et_code is missing, id still holds R.id.input_et_code, and getResourceName
    // turns it into the name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
