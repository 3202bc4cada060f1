/*
 * Binds the item_offline layout to typed view fields and has the same shape as the news item
 * binding: seven child lookups plus the root, which is kept both as the private rootView and as
 * the public mLinearLayout. The inflate overloads inflate the layout and defer to bind, which
 * either returns a fully populated instance or throws a NullPointerException that names the first
 * ID it could not find. No field is ever left null after construction.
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

public final class ItemOfflineBinding implements ViewBinding {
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

  private ItemOfflineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mLinearLayout,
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
  public static ItemOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so true with a null parent
    // fails at addView; the parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout fails here with
    // ClassCastException instead of the missing-ID message.
    LinearLayout mLinearLayout = (LinearLayout) rootView;

    int id;
    // The labelled block works as an early exit: each ID is written to id before its lookup, and
    // the first null jumps past the constructor call with id still naming that view. If only
    // tv_videoNum were missing, the first five views would be found and then dropped, and the
    // error would cite tv_videoNum.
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

      return new ItemOfflineBinding((LinearLayout) rootView, mLinearLayout, tvPlayProgress,
          tvStudyTime, tvTitle, tvTitleChild, tvVideoNO, tvVideoNum, videoImage);
    }
    // Only a break reaches this point; the resource name makes the failure readable in place of a
    // bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
