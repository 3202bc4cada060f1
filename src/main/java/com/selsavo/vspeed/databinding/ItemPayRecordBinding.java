/*
 * Binds the item_pay_record layout, whose root is a LinearLayout, to one CardView and five
 * TextViews found by ID. inflate creates the tree and calls bind, and bind returns an instance
 * only when all six lookups succeed. Unlike the other row bindings, the root is not exposed as a
 * named field and is reachable only through getRoot.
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

public final class ItemPayRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvOrderFormNo;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUserName;

  private ItemPayRecordBinding(@NonNull LinearLayout rootView, @NonNull CardView mCardView,
      @NonNull TextView tvAccount, @NonNull TextView tvOrderFormNo, @NonNull TextView tvPayTime,
      @NonNull TextView tvState, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.mCardView = mCardView;
    this.tvAccount = tvAccount;
    this.tvOrderFormNo = tvOrderFormNo;
    this.tvPayTime = tvPayTime;
    this.tvState = tvState;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout parameters while
    // making attachment optional; a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_pay_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each stores its ID first, so the exception below reports
    // the earliest missing view. For example, if the layout contains mCardView and tv_account but
    // lacks tv_orderFormNo, the error names tv_orderFormNo.
    missingId: {
      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_orderFormNo;
      TextView tvOrderFormNo = rootView.findViewById(id);
      if (tvOrderFormNo == null) {
        break missingId;
      }

      id = R.id.tv_payTime;
      TextView tvPayTime = rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing ID is reported before
      // a wrong root type could raise ClassCastException.
      return new ItemPayRecordBinding((LinearLayout) rootView, mCardView, tvAccount, tvOrderFormNo,
          tvPayTime, tvState, tvUserName);
    }
    // This point is reached only after a break, with id holding the absent view's resource ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
