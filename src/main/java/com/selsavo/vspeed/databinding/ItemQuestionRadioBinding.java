/*
 * Binds the item_question_radio layout, which exposes no child views, so the binding holds only
 * the root LinearLayout. inflate builds the tree and bind wraps its root after a null check and a
 * cast.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ItemQuestionRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemQuestionRadioBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because the inflater is always
    // called with false.
    View root = inflater.inflate(R.layout.item_question_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionRadioBinding bind(@NonNull View rootView) {
    // This explicit check gives a null root a NullPointerException with a clear message before the
    // cast; any non-null root that is not a LinearLayout throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemQuestionRadioBinding((LinearLayout) rootView);
  }
}
