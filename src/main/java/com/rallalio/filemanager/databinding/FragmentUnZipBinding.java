/*
 * Binds the fragment_un_zip layout, which has no child views with IDs, so the binding holds only
 * the root FrameLayout. inflate builds that tree, and bind only checks it for null and casts it.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class FragmentUnZipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentUnZipBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnZipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at parent.addView.
   */
  @NonNull
  public static FragmentUnZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_un_zip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout's top element must be a FrameLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static FragmentUnZipBinding bind(@NonNull View rootView) {
    // Rejects a null root with a message naming the argument, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentUnZipBinding((FrameLayout) rootView);
  }
}
