/*
 * Holds typed references to the views of the fragment_back_main layout: a ViewPager2 and a
 * TabLayout under a ConstraintLayout root. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up the pager first and then the tab layout, and throws if either is
 * absent. A binding that is returned therefore has every field set, and callers read the fields
 * and getRoot from it.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rallalio.filemanager.R;

public final class FragmentBackMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentBackMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 mViewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.mViewPager = mViewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is always passed as false.
    // Adding the root to the parent is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.fragment_back_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mViewPager;
      ViewPager2 mViewPager = rootView.findViewById(id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentBackMainBinding((ConstraintLayout) rootView, mViewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the pager is found but the tab layout is not, id still holds R.id.tabLayout.
    // The message then ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
