/*
 * Binds the item_news layout to typed view fields. Either inflate overload builds the view tree
 * and hands its root to bind, which looks up seven child views by ID and passes them with the root
 * to the private constructor. Every lookup must succeed, so a layout without one of those IDs
 * fails inside bind with an exception that names the resource, rather than later when a field is
 * first read. The root is held twice: as the private rootView returned by getRoot and as the
 * public mLinearLayout.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mLinearLayout;

  @NonNull
  public final TextView tvPlayProgress;

  @NonNull
  public final TextView tvStudyTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleChild;

  @NonNull
  public final TextView tvVideoNO;

  @NonNull
  public final TextView tvVideoNum;

  @NonNull
  public final ImageView videoImage;

  private ItemNewsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mLinearLayout,
      @NonNull TextView tvPlayProgress, @NonNull TextView tvStudyTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleChild, @NonNull TextView tvVideoNO, @NonNull TextView tvVideoNum,
      @NonNull ImageView videoImage) {
    this.rootView = rootView;
    this.mLinearLayout = mLinearLayout;
    this.tvPlayProgress = tvPlayProgress;
    this.tvStudyTime = tvStudyTime;
    this.tvTitle = tvTitle;
    this.tvTitleChild = tvTitleChild;
    this.tvVideoNO = tvVideoNO;
    this.tvVideoNum = tvVideoNum;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the parent can supply layout parameters without the view being
    // attached yet; attaching is then done by addView, so attachToParent true needs a non-null
    // parent or that call throws.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    // The root itself serves as the LinearLayout field, so this cast throws ClassCastException if
    // the layout's root is any other view type.
    LinearLayout mLinearLayout = (LinearLayout) rootView;

    int id;
    // Each step stores its ID in id before searching the root and its descendants, and a null
    // result breaks out of this block. id is then left at the first missing view, so the message
    // below names it; for example, with tv_title absent, id holds R.id.tv_title and the two views
    // already found are discarded.
    missingId: {
      id = R.id.tv_playProgress;
      TextView tvPlayProgress = rootView.findViewById(id);
      if (tvPlayProgress == null) {
        break missingId;
      }

      id = R.id.tv_studyTime;
      TextView tvStudyTime = rootView.findViewById(id);
      if (tvStudyTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_titleChild;
      TextView tvTitleChild = rootView.findViewById(id);
      if (tvTitleChild == null) {
        break missingId;
      }

      id = R.id.tv_videoNO;
      TextView tvVideoNO = rootView.findViewById(id);
      if (tvVideoNO == null) {
        break missingId;
      }

      id = R.id.tv_videoNum;
      TextView tvVideoNum = rootView.findViewById(id);
      if (tvVideoNum == null) {
        break missingId;
      }

      id = R.id.videoImage;
      ImageView videoImage = rootView.findViewById(id);
      if (videoImage == null) {
        break missingId;
      }

      return new ItemNewsBinding((LinearLayout) rootView, mLinearLayout, tvPlayProgress,
          tvStudyTime, tvTitle, tvTitleChild, tvVideoNO, tvVideoNum, videoImage);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
