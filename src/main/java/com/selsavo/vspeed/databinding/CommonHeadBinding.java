/*
 * Binds the common_head layout: a LinearLayout root with an ImageView, two TextViews and a
 * FrameLayout. Both inflate methods load the layout, attach it only on request and pass the root
 * to bind. bind resolves the four views in field order and builds the holder, or throws
 * NullPointerException naming the first one not found. The FrameLayout field gives callers a
 * container they can place other content into.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class CommonHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final FrameLayout flCommonContent;

  private CommonHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft, @NonNull TextView tvTitle, @NonNull TextView tvRight, @NonNull FrameLayout flCommonContent) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvTitle = tvTitle;
    this.tvRight = tvRight;
    this.flCommonContent = flCommonContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, and a true flag with a null
    // parent throws.
    View root = inflater.inflate(R.layout.common_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHeadBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_left, tv_title, tv_right, fl_common_content. id is set before each lookup
    // so the exception names the first view that is absent.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.fl_common_content;
      FrameLayout flCommonContent = rootView.findViewById(id);
      if (flCommonContent == null) {
        break missingId;
      }

      // All four children exist here; the root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new CommonHeadBinding((LinearLayout) rootView, ivLeft, tvTitle, tvRight, flCommonContent);
    }
    // The exception message carries the full resource name, such as one ending in ":id/tv_right"
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
