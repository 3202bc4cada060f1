/*
 * Binds activity_pay_record, whose root is an Srl that also serves as the swipeRefreshLayout
 * field, with a RecyclerView inside. bind takes the root for that field without a lookup and
 * searches only for the RecyclerView. It throws NullPointerException when the RecyclerView is
 * missing.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.Srl;

public final class ActivityPayRecordBinding implements ViewBinding {
  @NonNull
  private final Srl rootView;

  /**
   * The same object as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final Srl swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPayRecordBinding(@NonNull Srl rootView, @NonNull Srl swipeRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public Srl getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done below when requested, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayRecordBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not an Srl fails with ClassCastException
    // before the missing-view check.
    Srl swipeRefreshLayout = (Srl) rootView;
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      // Only the RecyclerView can be missing here, and the message then names R.id.recyclerView.
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityPayRecordBinding((Srl) rootView, swipeRefreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
