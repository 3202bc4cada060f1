/*
 * Gives typed access to the views of the dialog_confirm resource: a RelativeLayout root holding a
 * title, a message, a divider TextView, a button container with ok and cancel Buttons, and a plain
 * View named btnDivider. inflate builds the tree and hands it to bind; bind resolves the seven
 * children by ID in a fixed order and only then calls the private constructor. A caller can also
 * call bind directly on a view tree inflated elsewhere, as long as its root is a RelativeLayout.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View btnDivider;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout dialogButtonContainer;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView title;

  private DialogConfirmBinding(@NonNull RelativeLayout rootView, @NonNull View btnDivider,
      @NonNull Button cancel, @NonNull LinearLayout dialogButtonContainer, @NonNull TextView divider,
      @NonNull TextView message, @NonNull Button ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.cancel = cancel;
    this.dialogButtonContainer = dialogButtonContainer;
    this.divider = divider;
    this.message = message;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; the tree is attached by addView below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_divider;
      // id is reassigned before each lookup, so when one returns null and the block is left, id
      // still names that view. For example, if btn_divider and cancel are found but
      // dialog_button_container is not, the exception names dialog_button_container and the four
      // later lookups never run.
      View btnDivider = rootView.findViewById(id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_button_container;
      LinearLayout dialogButtonContainer = rootView.findViewById(id);
      if (dialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException even
      // though every child lookup succeeded.
      return new DialogConfirmBinding((RelativeLayout) rootView, btnDivider, cancel,
          dialogButtonContainer, divider, message, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
