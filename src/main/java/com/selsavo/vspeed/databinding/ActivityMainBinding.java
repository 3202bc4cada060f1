/*
 * Inflates or binds the activity_main layout and keeps typed references to its SwipeRefreshLayout,
 * RecyclerView, a LinearLayout, the content FrameLayout and the AlphaTabsIndicator. Both inflate
 * methods load the layout without attaching it, hide two views, make the content frame's parent
 * visible, add the root to the parent only on request and then hand the root to bind. bind finds
 * every required view in a fixed order and builds the holder, or throws naming the first view it
 * could not find. After that a caller uses getRoot as the content view and reads the final public
 * fields.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.navigationbar.AlphaTabsIndicator;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AlphaTabsIndicator alphaIndicator;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout mSwipeRefreshLayout, @NonNull RecyclerView rvHome, @NonNull LinearLayout llMine, @NonNull FrameLayout flContent, @NonNull AlphaTabsIndicator alphaIndicator) {
    this.rootView = rootView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.rvHome = rvHome;
    this.llMine = llMine;
    this.flContent = flContent;
    this.alphaIndicator = alphaIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // adding the view; the add happens below, and only when asked for.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // The layout shows the root MainActivity's views; this screen shows its tabs instead.
    root.findViewById(R.id.mSwipeRefreshLayout).setVisibility(View.GONE);
    // GONE keeps these views in the tree, so bind below still finds them. The content frame's
    // direct parent, not the frame itself, is switched to VISIBLE.
    root.findViewById(R.id.ll_mine).setVisibility(View.GONE);
    ((View) root.findViewById(R.id.fl_content).getParent()).setVisibility(View.VISIBLE);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first view not found; the
    // checks run in field order and stop at the first miss.
    missingId: {
      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = rootView.findViewById(id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayout llMine = rootView.findViewById(id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.alphaIndicator;
      AlphaTabsIndicator alphaIndicator = rootView.findViewById(id);
      if (alphaIndicator == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, mSwipeRefreshLayout, rvHome, llMine, flContent, alphaIndicator);
    }
    // getResourceName gives the full package:type/entry form, so a missing rv_home yields a
    // message ending in the app package followed by ":id/rv_home".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
