/*
 * Binds the activity_password_second layout, a LinearLayout root holding an inner LinearLayout,
 * three EditTexts and a Button. The inflate methods load the layout unattached, attach it only on
 * request and delegate to bind. bind checks each required view in field order and either builds
 * the final holder or throws NullPointerException naming the first missing id.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityPasswordSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOldPsd;

  @NonNull
  public final EditText etOldPsd;

  @NonNull
  public final EditText etNewPsd;

  @NonNull
  public final EditText etSureNewPsd;

  @NonNull
  public final Button btnSureAmend;

  private ActivityPasswordSecondBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOldPsd, @NonNull EditText etOldPsd, @NonNull EditText etNewPsd, @NonNull EditText etSureNewPsd, @NonNull Button btnSureAmend) {
    this.rootView = rootView;
    this.llOldPsd = llOldPsd;
    this.etOldPsd = etOldPsd;
    this.etNewPsd = etNewPsd;
    this.etSureNewPsd = etSureNewPsd;
    this.btnSureAmend = btnSureAmend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent lends only layout params; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_password_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordSecondBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single exit for every failed lookup: each check breaks out with id
    // still holding the id just searched.
    missingId: {
      id = R.id.ll_oldPsd;
      LinearLayout llOldPsd = rootView.findViewById(id);
      if (llOldPsd == null) {
        break missingId;
      }

      id = R.id.et_oldPsd;
      EditText etOldPsd = rootView.findViewById(id);
      if (etOldPsd == null) {
        break missingId;
      }

      id = R.id.et_newPsd;
      EditText etNewPsd = rootView.findViewById(id);
      if (etNewPsd == null) {
        break missingId;
      }

      id = R.id.et_sureNewPsd;
      EditText etSureNewPsd = rootView.findViewById(id);
      if (etSureNewPsd == null) {
        break missingId;
      }

      id = R.id.btn_sureAmend;
      Button btnSureAmend = rootView.findViewById(id);
      if (btnSureAmend == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the root must also be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivityPasswordSecondBinding((LinearLayout) rootView, llOldPsd, etOldPsd, etNewPsd, etSureNewPsd, btnSureAmend);
    }
    // Turns the numeric id into its readable name, such as one ending in ":id/et_newPsd" when that
    // field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
