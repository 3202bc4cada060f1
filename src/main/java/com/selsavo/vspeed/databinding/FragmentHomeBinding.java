package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;
import com.youth.banner.Banner;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Gives typed access to the views of the fragment_home resource: a LinearLayout root holding a
 * Banner, a guide ImageView, a SegmentedGroup with the RadioButtons rbHot and rbNew, two
 * RecyclerViews, and three TextViews. inflate builds the tree and calls bind. bind resolves the
 * ten children by ID in a fixed order, and the private constructor stores them as public final
 * fields. A caller can also bind a tree inflated elsewhere, as long as its root is a LinearLayout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final RadioButton rbHot;

  @NonNull
  public final RadioButton rbNew;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvListTeam;

  @NonNull
  public final SegmentedGroup segGroup;

  @NonNull
  public final TextView tvComp;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvNews;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ImageView ivGuide, @NonNull RadioButton rbHot, @NonNull RadioButton rbNew,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvListTeam,
      @NonNull SegmentedGroup segGroup, @NonNull TextView tvComp, @NonNull TextView tvIntro,
      @NonNull TextView tvNews) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivGuide = ivGuide;
    this.rbHot = rbHot;
    this.rbNew = rbNew;
    this.rvList = rvList;
    this.rvListTeam = rvListTeam;
    this.segGroup = segGroup;
    this.tvComp = tvComp;
    this.tvIntro = tvIntro;
    this.tvNews = tvNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; attachment happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run from banner to tv_news and stop at the first null, so a layout missing both
      // rb_new and tv_comp reports only rb_new; the other views are not checked.
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.rb_hot;
      RadioButton rbHot = rootView.findViewById(id);
      if (rbHot == null) {
        break missingId;
      }

      id = R.id.rb_new;
      RadioButton rbNew = rootView.findViewById(id);
      if (rbNew == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_list_team;
      RecyclerView rvListTeam = rootView.findViewById(id);
      if (rvListTeam == null) {
        break missingId;
      }

      id = R.id.seg_group;
      // The group and the two RadioButtons above are each resolved from the root by their own ID.
      // The binding does not reach one through another, so every one of them needs its own ID in
      // the layout.
      SegmentedGroup segGroup = rootView.findViewById(id);
      if (segGroup == null) {
        break missingId;
      }

      id = R.id.tv_comp;
      TextView tvComp = rootView.findViewById(id);
      if (tvComp == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_news;
      TextView tvNews = rootView.findViewById(id);
      if (tvNews == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // ten lookups succeeded.
      return new FragmentHomeBinding((LinearLayout) rootView, banner, ivGuide, rbHot, rbNew, rvList,
          rvListTeam, segGroup, tvComp, tvIntro, tvNews);
    }
    // id still holds the lookup that failed, because it is set right before each findViewById; its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
