/*
 * Gives typed access to the views of the preview_item layout: three labels for a file's name, path
 * and size, an icon, delete, modify and share images, and an inner ConstraintLayout. Both inflate
 * overloads build the layout and then call bind, which a caller can also use on a root it inflated
 * itself. bind checks the ids in a fixed order and stops with a NullPointerException at the first
 * view it cannot find. So any instance holds eight non-null views, and its fields are final.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class PreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView filePath;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgModify;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ConstraintLayout itemLayout;

  private PreviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
      @NonNull TextView filePath, @NonNull TextView fileSize, @NonNull ImageView imgDelete,
      @NonNull ImageView imgIcon, @NonNull ImageView imgModify, @NonNull ImageView imgShare,
      @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.filePath = filePath;
    this.fileSize = fileSize;
    this.imgDelete = imgDelete;
    this.imgIcon = imgIcon;
    this.imgModify = imgModify;
    this.imgShare = imgShare;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, and attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.preview_item, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true, or it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id to id first, so when a check breaks out, id still names the view
    // that was absent, e.g. R.id.imgModify if the first five views exist and imgModify does not.
    missingId: {
      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.filePath;
      TextView filePath = rootView.findViewById(id);
      if (filePath == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgModify;
      ImageView imgModify = rootView.findViewById(id);
      if (imgModify == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = rootView.findViewById(id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      // The cast succeeds only if the root view is a ConstraintLayout; otherwise a
      // ClassCastException escapes instead of the missing-id message.
      return new PreviewItemBinding((ConstraintLayout) rootView, fileName, filePath, fileSize,
          imgDelete, imgIcon, imgModify, imgShare, itemLayout);
    }
    // Reached only by a break, so id holds the absent view's id, which is turned into its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
