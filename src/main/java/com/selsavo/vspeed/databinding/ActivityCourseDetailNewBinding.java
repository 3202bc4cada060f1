/*
 * Binds activity_course_detail_new to its LinearLayout root and ten children: a cover image;
 * title, price, period and description texts; two tab labels; an included layout bound as
 * FragmentCourseDetailBinding; a ListView; and a buy text. inflate passes the root to bind, which
 * checks the ids in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that names it. The included layout is bound as soon as it is found, before
 * the remaining lookups run.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityCourseDetailNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  /**
   * tabView is the binding of the included layout rather than a View, so its inner views are
   * reached through its own fields and its root through tabView.getRoot().
   */
  @NonNull
  public final FragmentCourseDetailBinding tabView;

  @NonNull
  public final ListView rvListTab;

  @NonNull
  public final TextView tvBuy;

  private ActivityCourseDetailNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvPrice, @NonNull TextView tvPeriod, @NonNull TextView tvDesc, @NonNull TextView tvTab1, @NonNull TextView tvTab2, @NonNull FragmentCourseDetailBinding tabView, @NonNull ListView rvListTab, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvPeriod = tvPeriod;
    this.tvDesc = tvDesc;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tabView = tabView;
    this.rvListTab = rvListTab;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_detail_new, parent, false);
    // The layout is inflated with attach false and then added by hand when asked, so bind always
    // receives this layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = rootView.findViewById(id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_tab1;
      TextView tvTab1 = rootView.findViewById(id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tv_tab2;
      TextView tvTab2 = rootView.findViewById(id);
      if (tvTab2 == null) {
        break missingId;
      }

      // Only the presence of the included root is checked at this step; its inner views are left
      // to FragmentCourseDetailBinding.bind.
      id = R.id.tab_view;
      View tabView = rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }
      // This runs before rv_list_tab and tv_buy are looked up, so anything it throws leaves this
      // method before those two checks and bypasses the missing-id message below.
      FragmentCourseDetailBinding binding_tabView = FragmentCourseDetailBinding.bind(tabView);

      id = R.id.rv_list_tab;
      ListView rvListTab = rootView.findViewById(id);
      if (rvListTab == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      // The LinearLayout cast requires the layout's root to be of that type; otherwise
      // ClassCastException is thrown.
      return new ActivityCourseDetailNewBinding((LinearLayout) rootView, ivCover, tvTitle, tvPrice, tvPeriod, tvDesc, tvTab1, tvTab2, binding_tabView, rvListTab, tvBuy);
    }
    // Example: if every view up to tv_tab2 is found but tab_view is not, id still holds
    // R.id.tab_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
