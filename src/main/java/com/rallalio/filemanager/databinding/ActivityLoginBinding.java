package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

/**
 * Holds the views of activity_login: the root is the FragmentContainerView that shows
 * PhoneLoginFragment, so phoneLoginFragment and the root are the same object.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView phoneLoginFragment;

  private ActivityLoginBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView phoneLoginFragment) {
    this.rootView = rootView;
    this.phoneLoginFragment = phoneLoginFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself fills phoneLoginFragment; a root that is not a FragmentContainerView throws
    // ClassCastException.
    FragmentContainerView phoneLoginFragment = (FragmentContainerView) rootView;

    return new ActivityLoginBinding((FragmentContainerView) rootView, phoneLoginFragment);
  }
}
