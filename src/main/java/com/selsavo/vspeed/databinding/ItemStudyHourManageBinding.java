/*
 * Binds the item_study_hour_manage layout to a CardView, two Buttons and five TextViews located by
 * ID under a LinearLayout root. The inflate overloads create the tree and call bind, which builds
 * an instance only when all eight lookups succeed. Otherwise bind throws a NullPointerException
 * naming the first missing ID. Fields are final and set once in the private constructor, so
 * callers read them directly and cannot replace them. The root is reachable only through getRoot.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ItemStudyHourManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final TextView schoolManagementNo;

  /**
   * The declared type is Button even though the name starts with tv; the lookup in bind assigns
   * the found view to a Button variable.
   */
  @NonNull
  public final Button tvDownLand;

  @NonNull
  public final Button tvLook;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvQualifiedDate;

  @NonNull
  public final TextView tvSchoolManagementNum;

  @NonNull
  public final TextView tvStudyForm;

  private ItemStudyHourManageBinding(@NonNull LinearLayout rootView, @NonNull CardView mCardView,
      @NonNull TextView schoolManagementNo, @NonNull Button tvDownLand, @NonNull Button tvLook,
      @NonNull TextView tvProjectName, @NonNull TextView tvQualifiedDate,
      @NonNull TextView tvSchoolManagementNum, @NonNull TextView tvStudyForm) {
    this.rootView = rootView;
    this.mCardView = mCardView;
    this.schoolManagementNo = schoolManagementNo;
    this.tvDownLand = tvDownLand;
    this.tvLook = tvLook;
    this.tvProjectName = tvProjectName;
    this.tvQualifiedDate = tvQualifiedDate;
    this.tvSchoolManagementNum = tvSchoolManagementNum;
    this.tvStudyForm = tvStudyForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyHourManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyHourManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the parent only contributes layout parameters;
    // when attachToParent is true, addView attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_study_hour_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyHourManageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each records its ID in id before searching. The first
    // null breaks out with that ID kept, so if schoolManagementNo is missing the error names it
    // even when later views also are.
    missingId: {
      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.schoolManagementNo;
      TextView schoolManagementNo = rootView.findViewById(id);
      if (schoolManagementNo == null) {
        break missingId;
      }

      id = R.id.tv_downLand;
      // findViewById's generic return is assigned to Button here, so a view with this ID that is
      // not a Button throws ClassCastException rather than returning null.
      Button tvDownLand = rootView.findViewById(id);
      if (tvDownLand == null) {
        break missingId;
      }

      id = R.id.tv_look;
      Button tvLook = rootView.findViewById(id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_projectName;
      TextView tvProjectName = rootView.findViewById(id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_qualifiedDate;
      TextView tvQualifiedDate = rootView.findViewById(id);
      if (tvQualifiedDate == null) {
        break missingId;
      }

      id = R.id.tv_schoolManagementNum;
      TextView tvSchoolManagementNum = rootView.findViewById(id);
      if (tvSchoolManagementNum == null) {
        break missingId;
      }

      id = R.id.tv_studyForm;
      TextView tvStudyForm = rootView.findViewById(id);
      if (tvStudyForm == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed, so a layout with both a
      // missing ID and a wrong root type reports the missing ID.
      return new ItemStudyHourManageBinding((LinearLayout) rootView, mCardView, schoolManagementNo,
          tvDownLand, tvLook, tvProjectName, tvQualifiedDate, tvSchoolManagementNum, tvStudyForm);
    }
    // Reached only via a break; the resource name gives a readable identifier for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
