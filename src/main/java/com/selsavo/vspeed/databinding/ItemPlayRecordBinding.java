/*
 * Binds the item_play_record layout to eight child views and the root LinearLayout, which is
 * exposed both through getRoot and as mLinearLayout. The inflate overloads build the tree and hand
 * it to bind, which looks up each child by ID in a fixed order. bind either constructs an instance
 * with every field set or throws a NullPointerException naming the first ID it did not find.
 * Compared with the news item binding, this layout adds tv_courseNo and tv_total_duration and
 * drops tv_titleChild.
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

public final class ItemPlayRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mLinearLayout;

  @NonNull
  public final TextView tvCourseNo;

  @NonNull
  public final TextView tvPlayProgress;

  @NonNull
  public final TextView tvStudyTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView tvVideoNO;

  @NonNull
  public final TextView tvVideoNum;

  @NonNull
  public final ImageView videoImage;

  private ItemPlayRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mLinearLayout,
      @NonNull TextView tvCourseNo, @NonNull TextView tvPlayProgress,
      @NonNull TextView tvStudyTime, @NonNull TextView tvTitle, @NonNull TextView tvTotalDuration,
      @NonNull TextView tvVideoNO, @NonNull TextView tvVideoNum, @NonNull ImageView videoImage) {
    this.rootView = rootView;
    this.mLinearLayout = mLinearLayout;
    this.tvCourseNo = tvCourseNo;
    this.tvPlayProgress = tvPlayProgress;
    this.tvStudyTime = tvStudyTime;
    this.tvTitle = tvTitle;
    this.tvTotalDuration = tvTotalDuration;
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
  public static ItemPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it directly;
    // the inflater itself never attaches, so the parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.item_play_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayRecordBinding bind(@NonNull View rootView) {
    // Casting the root at the start means a root of the wrong type throws ClassCastException
    // before any ID is checked.
    LinearLayout mLinearLayout = (LinearLayout) rootView;

    int id;
    // A break leaves id at the failing lookup's ID; views found earlier in the block are simply
    // dropped. With eight lookups, a layout missing tv_total_duration stops after four successes
    // and the exception cites tv_total_duration.
    missingId: {
      id = R.id.tv_courseNo;
      TextView tvCourseNo = rootView.findViewById(id);
      if (tvCourseNo == null) {
        break missingId;
      }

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

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = rootView.findViewById(id);
      if (tvTotalDuration == null) {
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

      // Reached only when all eight lookups returned non-null views, which is what backs the
      // @NonNull annotations on the fields.
      return new ItemPlayRecordBinding((LinearLayout) rootView, mLinearLayout, tvCourseNo,
          tvPlayProgress, tvStudyTime, tvTitle, tvTotalDuration, tvVideoNO, tvVideoNum, videoImage);
    }
    // getResourceName converts the integer ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
