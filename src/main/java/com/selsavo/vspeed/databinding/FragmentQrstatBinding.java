/*
 * Binds the views of fragment_qrstat: a year-month text, a date row, a CheckInStatusView and a
 * schedule container, all inside a LinearLayout root. inflate builds the layout, without attaching
 * it at first, and then calls bind. bind resolves the four ids in order and turns the first
 * missing one into a NullPointerException that carries the id's resource name. The binding keeps
 * no other state; its fields are fixed once bind returns.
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
import com.selsavo.vspeed.view.CheckInStatusView;

public final class FragmentQrstatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvYm;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final CheckInStatusView playStatus;

  @NonNull
  public final LinearLayout llSchedule;

  private FragmentQrstatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvYm, @NonNull LinearLayout llDate, @NonNull CheckInStatusView playStatus, @NonNull LinearLayout llSchedule) {
    this.rootView = rootView;
    this.tvYm = tvYm;
    this.llDate = llDate;
    this.playStatus = playStatus;
    this.llSchedule = llSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrstatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrstatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true it must be
    // non-null, because parent.addView below is called on it directly.
    View root = inflater.inflate(R.layout.fragment_qrstat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrstatBinding bind(@NonNull View rootView) {
    int id;
    // Each null check jumps past the constructor call with id still set to the failed lookup. For
    // example, if ll_date is absent, id holds R.id.ll_date and the message names that resource.
    missingId: {
      id = R.id.tv_ym;
      TextView tvYm = rootView.findViewById(id);
      if (tvYm == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.play_status;
      CheckInStatusView playStatus = rootView.findViewById(id);
      if (playStatus == null) {
        break missingId;
      }

      id = R.id.ll_schedule;
      LinearLayout llSchedule = rootView.findViewById(id);
      if (llSchedule == null) {
        break missingId;
      }

      // Reached only after all four views were found. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentQrstatBinding((LinearLayout) rootView, tvYm, llDate, playStatus, llSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
