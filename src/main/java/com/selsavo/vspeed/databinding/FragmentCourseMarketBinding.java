/*
 * Gives typed access to the views of the fragment_course_market resource: a LinearLayout root, a
 * RecyclerView and a view of type Srl. inflate creates the tree and passes it to bind. bind looks
 * up recycler_view first and then swipe_refresh_layout, and constructs the binding only when both
 * exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.view.Srl;

public final class FragmentCourseMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Srl swipeRefreshLayout;

  private FragmentCourseMarketBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Srl swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; the view is added to it below when
    // attachToParent is true, so a null parent must come with false.
    View root = inflater.inflate(R.layout.fragment_course_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseMarketBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // The generic lookup casts at this assignment, so the view with this ID must be an Srl or a
      // subclass of it, or a ClassCastException is thrown.
      Srl swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentCourseMarketBinding((LinearLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
