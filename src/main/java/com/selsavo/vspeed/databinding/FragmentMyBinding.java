/*
 * Gives typed access to the views of the fragment_my resource: a LinearLayout root with a CardView
 * named mCardView and twelve TextViews, among them tvPay, tvSetting and tvUserLogin. inflate
 * creates the view tree and hands it to bind. bind resolves the thirteen children by ID in
 * declaration order and calls the private constructor only when all are present. Callers read the
 * views through the public final fields and the root through getRoot.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final TextView tvHtml;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayRecord;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvPlayRecord;

  @NonNull
  public final TextView tvQrcode;

  @NonNull
  public final TextView tvSchoolManagement;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvUserLogin;

  @NonNull
  public final TextView tvView;

  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull CardView mCardView,
      @NonNull TextView tvHtml, @NonNull TextView tvLocation, @NonNull TextView tvPay,
      @NonNull TextView tvPayRecord, @NonNull TextView tvPhoneNum, @NonNull TextView tvPlayRecord,
      @NonNull TextView tvQrcode, @NonNull TextView tvSchoolManagement, @NonNull TextView tvSetting,
      @NonNull TextView tvShare, @NonNull TextView tvUserLogin, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.mCardView = mCardView;
    this.tvHtml = tvHtml;
    this.tvLocation = tvLocation;
    this.tvPay = tvPay;
    this.tvPayRecord = tvPayRecord;
    this.tvPhoneNum = tvPhoneNum;
    this.tvPlayRecord = tvPlayRecord;
    this.tvQrcode = tvQrcode;
    this.tvSchoolManagement = tvSchoolManagement;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
    this.tvUserLogin = tvUserLogin;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The thirteen lookups share one id variable and exit the block at the first null. For
    // example, if mCardView through tv_payRecord are found but tv_phoneNum is not, id holds
    // R.id.tv_phoneNum when the block ends, and the seven lookups after it are never made.
    missingId: {
      id = R.id.mCardView;
      // The generic findViewById casts at this assignment, so a view with this ID that is not a
      // CardView throws ClassCastException here instead of returning null.
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.tv_html;
      TextView tvHtml = rootView.findViewById(id);
      if (tvHtml == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_payRecord;
      TextView tvPayRecord = rootView.findViewById(id);
      if (tvPayRecord == null) {
        break missingId;
      }

      id = R.id.tv_phoneNum;
      TextView tvPhoneNum = rootView.findViewById(id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_playRecord;
      TextView tvPlayRecord = rootView.findViewById(id);
      if (tvPlayRecord == null) {
        break missingId;
      }

      id = R.id.tv_qrcode;
      TextView tvQrcode = rootView.findViewById(id);
      if (tvQrcode == null) {
        break missingId;
      }

      id = R.id.tv_schoolManagement;
      TextView tvSchoolManagement = rootView.findViewById(id);
      if (tvSchoolManagement == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_userLogin;
      TextView tvUserLogin = rootView.findViewById(id);
      if (tvUserLogin == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = rootView.findViewById(id);
      if (tvView == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the root must itself be a LinearLayout or
      // the cast throws.
      return new FragmentMyBinding((LinearLayout) rootView, mCardView, tvHtml, tvLocation, tvPay,
          tvPayRecord, tvPhoneNum, tvPlayRecord, tvQrcode, tvSchoolManagement, tvSetting, tvShare,
          tvUserLogin, tvView);
    }
    // getResourceName gives the full resource name for id, so a missing tv_pay produces a message
    // ending in id/tv_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
