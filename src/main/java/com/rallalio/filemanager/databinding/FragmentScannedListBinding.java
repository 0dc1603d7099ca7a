/*
 * Binds the fragment_scanned_list layout, whose top element is itself a RecyclerView. bind does no
 * child lookups: the root view doubles as the list field.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class FragmentScannedListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, exposed under a name for use as a list.
   */
  @NonNull
  public final RecyclerView list;

  private FragmentScannedListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added with
   * parent.addView.
   */
  @NonNull
  public static FragmentScannedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scanned_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root itself as the list, so the layout's top element must be a RecyclerView or the
   * casts throw ClassCastException.
   */
  @NonNull
  public static FragmentScannedListBinding bind(@NonNull View rootView) {
    // A null root fails at once with a message naming the argument, rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView list = (RecyclerView) rootView;

    return new FragmentScannedListBinding((RecyclerView) rootView, list);
  }
}
