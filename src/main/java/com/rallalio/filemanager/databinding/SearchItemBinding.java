/*
 * Binds the views of the search_item layout to final fields: a file icon, a name label, a combined
 * size-and-time label, a ConstraintLayout Group, and delete, modify, selected and share images. A
 * caller inflates through either inflate overload, both of which finish in bind, or calls bind on
 * a root it already has. bind looks up the eight ids in order and throws a NullPointerException
 * naming the first one that is absent. As the private constructor is reached only from bind, every
 * instance has all its fields non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSizeAndTime;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing this one
   * view's visibility affects those views together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgModify;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final ImageView imgShare;

  private SearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fileIcon,
      @NonNull TextView fileName, @NonNull TextView fileSizeAndTime, @NonNull Group group,
      @NonNull ImageView imgDelete, @NonNull ImageView imgModify, @NonNull ImageView imgSelected,
      @NonNull ImageView imgShare) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSizeAndTime = fileSizeAndTime;
    this.group = group;
    this.imgDelete = imgDelete;
    this.imgModify = imgModify;
    this.imgSelected = imgSelected;
    this.imgShare = imgShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the return value is the item
    // root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the missing id; e.g. if fileIcon,
    // fileName and fileSizeAndTime are found but no Group has R.id.group, the block exits with id
    // equal to R.id.group.
    missingId: {
      id = R.id.fileIcon;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSizeAndTime;
      TextView fileSizeAndTime = rootView.findViewById(id);
      if (fileSizeAndTime == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgModify;
      ImageView imgModify = rootView.findViewById(id);
      if (imgModify == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      ImageView imgSelected = rootView.findViewById(id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = rootView.findViewById(id);
      if (imgShare == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast; any other type throws a
      // ClassCastException.
      return new SearchItemBinding((ConstraintLayout) rootView, fileIcon, fileName, fileSizeAndTime,
          group, imgDelete, imgModify, imgSelected, imgShare);
    }
    // The message names the missing resource by its readable name, taken from the id left over
    // from the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
