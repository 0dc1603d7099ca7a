/*
 * Binds the my_progress_dialog layout, a ConstraintLayout root with a loading container and a
 * content text. inflate builds the tree, and bind looks up the two children by ID. bind throws
 * with the resource name of the first missing ID, or builds a binding whose fields are both
 * non-null.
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
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class MyProgressDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final TextView tvContent;

  /**
   * Reached only from bind after both lookups succeeded.
   */
  private MyProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadLayout, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.loadLayout = loadLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added with
   * parent.addView.
   */
  @NonNull
  public static MyProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the full subtree under rootView for both IDs.
   */
  @NonNull
  public static MyProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // loadLayout is checked first, so if both views are missing, only loadLayout is named in the
    // error.
    missingId: {
      id = R.id.loadLayout;
      LinearLayout loadLayout = rootView.findViewById(id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new MyProgressDialogBinding((ConstraintLayout) rootView, loadLayout, tvContent);
    }
    // getResourceName gives the readable name for the failed ID, and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
