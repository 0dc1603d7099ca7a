/*
 * Holds typed references to the fragment_my_file_de_compress layout: a ConstraintLayout root with
 * a LinearLayout, a RecyclerView and a TextView. Both inflate overloads inflate the layout and
 * hand the root to bind. bind checks pathLayout, recyclerview and tvNowFilePath in that order and
 * throws on the first one it cannot find. A binding that is returned has all three fields
 * non-null, and getRoot gives the root.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class FragmentMyFileDeCompressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout pathLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvNowFilePath;

  private FragmentMyFileDeCompressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout pathLayout, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvNowFilePath) {
    this.rootView = rootView;
    this.pathLayout = pathLayout;
    this.recyclerview = recyclerview;
    this.tvNowFilePath = tvNowFilePath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFileDeCompressBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with a null parent and attach false, so the root is neither attached nor
    // given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFileDeCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent shape the root's layout params without
    // adding it. The attachToParent branch then does the adding when requested.
    View root = inflater.inflate(R.layout.fragment_my_file_de_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFileDeCompressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pathLayout;
      // pathLayout is checked first, so if all three views are missing the error names pathLayout.
      LinearLayout pathLayout = rootView.findViewById(id);
      if (pathLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvNowFilePath;
      TextView tvNowFilePath = rootView.findViewById(id);
      if (tvNowFilePath == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a ConstraintLayout fails here with
      // ClassCastException once all three views are found.
      return new FragmentMyFileDeCompressBinding((ConstraintLayout) rootView, pathLayout,
          recyclerview, tvNowFilePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with pathLayout and recyclerview present but no tvNowFilePath, id holds
    // R.id.tvNowFilePath. The message then ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
