/*
 * Binds the fragment_scanned layout, whose root is a RelativeLayout holding a list, a button,
 * status text and bottom controls. inflate builds the tree and passes it to bind. bind looks up
 * the seven children in field order and stops at the first missing one, then throws with its
 * resource name. Otherwise it builds a binding whose public fields are all non-null.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class FragmentScannedBinding implements ViewBinding {
  /**
   * Layout root; bind casts the given view to RelativeLayout, so a layout with a different top
   * element throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button begainScan;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView empty;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final TextView recoverView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView selectedView;

  /**
   * Called only from bind after all seven children were found.
   */
  private FragmentScannedBinding(@NonNull RelativeLayout rootView, @NonNull Button begainScan,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView empty, @NonNull LinearLayout loadLayout,
      @NonNull TextView recoverView, @NonNull RecyclerView recycleView,
      @NonNull TextView selectedView) {
    this.rootView = rootView;
    this.begainScan = begainScan;
    this.bottomLayout = bottomLayout;
    this.empty = empty;
    this.loadLayout = loadLayout;
    this.recoverView = recoverView;
    this.recycleView = recycleView;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static FragmentScannedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added through
   * parent.addView.
   */
  @NonNull
  public static FragmentScannedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent, when given, only supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_scanned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the full subtree below rootView.
   */
  @NonNull
  public static FragmentScannedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and any null result breaks out with id still set to that view's
    // ID. For example, if both loadLayout and recycleView are missing, only loadLayout is
    // reported.
    missingId: {
      id = R.id.begainScan;
      Button begainScan = rootView.findViewById(id);
      if (begainScan == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.loadLayout;
      LinearLayout loadLayout = rootView.findViewById(id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.recoverView;
      TextView recoverView = rootView.findViewById(id);
      if (recoverView == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.selectedView;
      TextView selectedView = rootView.findViewById(id);
      if (selectedView == null) {
        break missingId;
      }

      return new FragmentScannedBinding((RelativeLayout) rootView, begainScan, bottomLayout, empty,
          loadLayout, recoverView, recycleView, selectedView);
    }
    // The resource name makes the message readable; getResourceName throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
