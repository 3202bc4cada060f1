/*
 * Binds activity_location to its LinearLayout root, a Spinner, a TextView bound as tvTrainName,
 * and three EditTexts bound as etLat, etLon and etAddr. inflate builds the tree and passes its
 * root to bind. bind requires all five views in a fixed order and throws a NullPointerException
 * naming the first id it does not find. The binding only exposes the views; the EditTexts deliver
 * plain text, and nothing here converts or checks what is typed into them.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvTrainName;

  @NonNull
  public final EditText etLat;

  @NonNull
  public final EditText etLon;

  @NonNull
  public final EditText etAddr;

  private ActivityLocationBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner, @NonNull TextView tvTrainName, @NonNull EditText etLat, @NonNull EditText etLon, @NonNull EditText etAddr) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.tvTrainName = tvTrainName;
    this.etLat = etLat;
    this.etLon = etLon;
    this.etAddr = etAddr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    // The root is inflated with attach false and added to the parent only when asked, so bind
    // searches this layout's root. A null parent with attach true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is spinner, tv_train_name, et_lat, et_lon, et_addr. Example: if both et_lon
    // and et_addr are missing, only et_lon is reported.
    missingId: {
      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_train_name;
      TextView tvTrainName = rootView.findViewById(id);
      if (tvTrainName == null) {
        break missingId;
      }

      id = R.id.et_lat;
      EditText etLat = rootView.findViewById(id);
      if (etLat == null) {
        break missingId;
      }

      id = R.id.et_lon;
      EditText etLon = rootView.findViewById(id);
      if (etLon == null) {
        break missingId;
      }

      id = R.id.et_addr;
      EditText etAddr = rootView.findViewById(id);
      if (etAddr == null) {
        break missingId;
      }

      // The LinearLayout cast requires that root type; a different root throws ClassCastException
      // rather than the missing-id error.
      return new ActivityLocationBinding((LinearLayout) rootView, spinner, tvTrainName, etLat, etLon, etAddr);
    }
    // getResourceName turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
