/*
 * Gives typed access to the views of the dialog_privacy_layout resource: a LinearLayout root and
 * six TextViews, among them btnCancel, btnKnow, checkAgree, tvContent, xieyi and yinsi. inflate
 * creates the tree and passes it to bind. bind looks the six children up by ID in declaration
 * order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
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

public final class DialogPrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnKnow;

  @NonNull
  public final TextView checkAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView xieyi;

  @NonNull
  public final TextView yinsi;

  private DialogPrivacyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnKnow, @NonNull TextView checkAgree, @NonNull TextView tvContent,
      @NonNull TextView xieyi, @NonNull TextView yinsi) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnKnow = btnKnow;
    this.checkAgree = checkAgree;
    this.tvContent = tvContent;
    this.xieyi = xieyi;
    this.yinsi = yinsi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not left to the inflater; it happens through addView below, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The generic findViewById casts to the declared type at this assignment, so a view with
      // this ID that is not a TextView throws ClassCastException here instead of yielding null.
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnKnow;
      TextView btnKnow = rootView.findViewById(id);
      if (btnKnow == null) {
        break missingId;
      }

      id = R.id.checkAgree;
      TextView checkAgree = rootView.findViewById(id);
      if (checkAgree == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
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

      // Runs only after all six lookups returned non-null; the root must be a LinearLayout or the
      // cast throws.
      return new DialogPrivacyLayoutBinding((LinearLayout) rootView, btnCancel, btnKnow, checkAgree,
          tvContent, xieyi, yinsi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
