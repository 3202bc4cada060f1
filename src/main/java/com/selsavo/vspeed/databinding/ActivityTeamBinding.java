/*
 * Binds the activity_team layout, whose ScrollView root holds an ImageView and two TextViews. Both
 * inflate methods load the layout unattached, add it to the parent only when asked, and pass the
 * root to bind. bind resolves the three views in field order and builds the holder, or throws
 * NullPointerException naming the first one not found.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityTeamBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  private ActivityTeamBinding(@NonNull ScrollView rootView, @NonNull ImageView ivUser, @NonNull TextView tvName, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivUser = ivUser;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamBinding bind(@NonNull View rootView) {
    int id;
    // Order is iv_user, tv_name, tv_desc. id is set before each lookup so a break leaves it on the
    // first missing view.
    missingId: {
      id = R.id.iv_user;
      ImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // All three children were found; the root must be a ScrollView, or this cast throws
      // ClassCastException.
      return new ActivityTeamBinding((ScrollView) rootView, ivUser, tvName, tvDesc);
    }
    // Converts the id to a readable name, such as one ending in ":id/tv_desc" when that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
