/*
 * Collects the views of fragment_train_tab: a SegmentedGroup with two RadioButtons, an Srl and a
 * RecyclerView, under a LinearLayout root. inflate creates the layout and optionally adds it to a
 * parent, then hands the root to bind. bind finds the five views in declaration order and stops at
 * the first absent id, reporting its resource name in a NullPointerException. The public fields
 * give callers direct access to the tab buttons and the list once binding succeeds.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.Srl;
import info.hoang8f.android.segmented.SegmentedGroup;

public final class FragmentTrainTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SegmentedGroup segGroup;

  @NonNull
  public final RadioButton rbTab01;

  @NonNull
  public final RadioButton rbTab02;

  @NonNull
  public final Srl srl;

  @NonNull
  public final RecyclerView rvList;

  private FragmentTrainTabBinding(@NonNull LinearLayout rootView, @NonNull SegmentedGroup segGroup, @NonNull RadioButton rbTab01, @NonNull RadioButton rbTab02, @NonNull Srl srl, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.segGroup = segGroup;
    this.rbTab01 = rbTab01;
    this.rbTab02 = rbTab02;
    this.srl = srl;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so a null parent together with attachToParent
    // true fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_train_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainTabBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the fields are declared. The first null result leaves the
    // block, and only that one id is reported even if several are missing.
    missingId: {
      id = R.id.seg_group;
      SegmentedGroup segGroup = rootView.findViewById(id);
      if (segGroup == null) {
        break missingId;
      }

      id = R.id.rb_tab01;
      RadioButton rbTab01 = rootView.findViewById(id);
      if (rbTab01 == null) {
        break missingId;
      }

      id = R.id.rb_tab02;
      RadioButton rbTab02 = rootView.findViewById(id);
      if (rbTab02 == null) {
        break missingId;
      }

      // findViewById casts its result to the declared type, so a view with this id of a class
      // other than Srl throws a ClassCastException on this line.
      id = R.id.srl;
      Srl srl = rootView.findViewById(id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentTrainTabBinding((LinearLayout) rootView, segGroup, rbTab01, rbTab02, srl, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
