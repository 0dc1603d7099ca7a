/*
 * Holds typed references to the views of the fragment_back_up layout: a RecyclerView and a
 * TextView under a RelativeLayout root. Each inflate overload inflates the layout and passes the
 * root to bind. bind checks the two ids in order and throws on the first one it cannot find. Any
 * binding it returns therefore has both fields non-null.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class FragmentBackUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView backUpRecycleView;

  @NonNull
  public final TextView tvEmpty;

  private FragmentBackUpBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView backUpRecycleView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.backUpRecycleView = backUpRecycleView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, so the parent contributes only layout params. The root is added to
    // the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_back_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The recycler view is looked up first. If both views are missing, the error names
      // backUpRecycleView.
      id = R.id.backUpRecycleView;
      RecyclerView backUpRecycleView = rootView.findViewById(id);
      if (backUpRecycleView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Casting the root means a layout whose top view is not a RelativeLayout fails here with
      // ClassCastException.
      return new FragmentBackUpBinding((RelativeLayout) rootView, backUpRecycleView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id in the message is resolved through the root's resources, so it reads as a full
    // resource name rather than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
