/*
 * Binds activity_play_record, whose whole layout is a single RecyclerView. That view is both the
 * root and the recyclerView field, so binding needs no lookups.
 */
package com.selsavo.vspeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsavo.vspeed.R;

public final class ActivityPlayRecordBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as rootView, exposed under its own field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPlayRecordBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the RecyclerView is added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayRecordBinding bind(@NonNull View rootView) {
    // There is no findViewById and no missing-view path: the only failure is ClassCastException
    // when the view is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new ActivityPlayRecordBinding((RecyclerView) rootView, recyclerView);
  }
}
