/*
 * Holds typed references to the views of the myfile_decompress_item layout: the name, path and
 * size labels, the icon, the delete, modify and share images, and an inner ConstraintLayout. Both
 * inflate methods build the layout and hand its root to bind, and a caller with an already
 * inflated root can call bind directly. bind finds each view by id and throws a
 * NullPointerException naming the first id it cannot find. Because the constructor is private and
 * only bind calls it, every instance has all eight views set to non-null values.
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

public final class MyfileDecompressItemBinding implements ViewBinding {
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

  private MyfileDecompressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileName, @NonNull TextView filePath, @NonNull TextView fileSize,
      @NonNull ImageView imgDelete, @NonNull ImageView imgIcon, @NonNull ImageView imgModify,
      @NonNull ImageView imgShare, @NonNull ConstraintLayout itemLayout) {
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
  public static MyfileDecompressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without layout params from any container and is not
    // attached; callers that need those params should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyfileDecompressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is always
    // false here and is done separately below, so that the inflated root, not the parent, is what
    // reaches bind.
    View root = inflater.inflate(R.layout.myfile_decompress_item, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; with true and a null parent this
      // line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyfileDecompressItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id holding the missing
    // one; for example, if fileName and filePath are found but fileSize is not, the block exits
    // with id equal to R.id.fileSize.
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

      // rootView itself must be a ConstraintLayout; any other root type makes this cast throw a
      // ClassCastException.
      return new MyfileDecompressItemBinding((ConstraintLayout) rootView, fileName, filePath,
          fileSize, imgDelete, imgIcon, imgModify, imgShare, itemLayout);
    }
    // getResourceName turns the numeric id left by the break into its readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
