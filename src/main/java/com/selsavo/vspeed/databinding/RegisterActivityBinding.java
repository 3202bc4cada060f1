/*
 * Holds the registration screen's widgets from register_activity: a register button, an agreement
 * check box, six text inputs and three text views. inflate builds the view tree and hands its root
 * to bind. bind finds each widget by id in a fixed order and either returns a binding holding all
 * of them or throws, naming the first id it could not find. Callers then read the public final
 * fields instead of repeating findViewById.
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

public final class RegisterActivityBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with a different root class fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegist;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final EditText etCheckcode;

  @NonNull
  public final EditText etIdcard;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final EditText etSurePassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextView inputTvGetVerifyCode;

  @NonNull
  public final TextView xieyi;

  @NonNull
  public final TextView yinsi;

  private RegisterActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegist,
      @NonNull CheckBox checkAgree, @NonNull EditText etCheckcode, @NonNull EditText etIdcard,
      @NonNull EditText etPassword, @NonNull EditText etPhoneNum, @NonNull EditText etSurePassword,
      @NonNull EditText etUserName, @NonNull TextView inputTvGetVerifyCode,
      @NonNull TextView xieyi, @NonNull TextView yinsi) {
    this.rootView = rootView;
    this.btnRegist = btnRegist;
    this.checkAgree = checkAgree;
    this.etCheckcode = etCheckcode;
    this.etIdcard = etIdcard;
    this.etPassword = etPassword;
    this.etPhoneNum = etPhoneNum;
    this.etSurePassword = etSurePassword;
    this.etUserName = etUserName;
    this.inputTvGetVerifyCode = inputTvGetVerifyCode;
    this.xieyi = xieyi;
    this.yinsi = yinsi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater create layout params
    // suited to that parent, and the attach is done separately below. Callers that pass true must
    // also pass a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterActivityBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each lookup first stores its id in id and then breaks out on null. With et_password missing,
    // btn_regist through et_idcard succeed, id holds R.id.et_password, and the message names it
    // even if later views are also absent.
    missingId: {
      id = R.id.btn_regist;
      Button btnRegist = rootView.findViewById(id);
      if (btnRegist == null) {
        break missingId;
      }

      id = R.id.checkAgree;
      CheckBox checkAgree = rootView.findViewById(id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.et_checkcode;
      EditText etCheckcode = rootView.findViewById(id);
      if (etCheckcode == null) {
        break missingId;
      }

      id = R.id.et_idcard;
      EditText etIdcard = rootView.findViewById(id);
      if (etIdcard == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phoneNum;
      EditText etPhoneNum = rootView.findViewById(id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.et_surePassword;
      EditText etSurePassword = rootView.findViewById(id);
      if (etSurePassword == null) {
        break missingId;
      }

      id = R.id.et_userName;
      EditText etUserName = rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.input_tv_get_verify_code;
      TextView inputTvGetVerifyCode = rootView.findViewById(id);
      if (inputTvGetVerifyCode == null) {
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

      // Reached only when all eleven lookups returned non-null, so every @NonNull field really
      // holds a view.
      return new RegisterActivityBinding((LinearLayout) rootView, btnRegist, checkAgree,
          etCheckcode, etIdcard, etPassword, etPhoneNum, etSurePassword, etUserName,
          inputTvGetVerifyCode, xieyi, yinsi);
    }
    // getResourceName converts the last id tried into its readable package:type/name form for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
