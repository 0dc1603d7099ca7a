/*
 * Holds typed references to the fragment_document layout: a RelativeLayout root and eighteen child
 * views found by id. The inflate overloads inflate the layout and call bind. bind looks the ids up
 * one by one, throws at the first one missing, and otherwise builds the holder. The root is stored
 * twice, as the private rootLayout that getRoot returns and as the public rootView. Both fields
 * refer to the same object.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * The qq, dd and wechat prefixes each have a document LinearLayout, a line ImageView and a size
   * TextView. The all prefix has the same three plus an extra allLayout.
   */
  @NonNull
  public final LinearLayout QQDocumentLayout;

  @NonNull
  public final LinearLayout allDocumentLayout;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final ImageView allLine;

  @NonNull
  public final TextView allSize;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout ddDocumentLayout;

  @NonNull
  public final ImageView ddLine;

  @NonNull
  public final TextView ddSize;

  @NonNull
  public final ImageView qqLine;

  @NonNull
  public final TextView qqSize;

  /**
   * This field is not found by id. bind fills it with the cast root itself, so it is the same
   * object as rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final TextView selectType;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final LinearLayout weChatDocumentLayout;

  @NonNull
  public final ImageView wechatLine;

  @NonNull
  public final TextView wechatSize;

  private FragmentDocumentBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout QQDocumentLayout, @NonNull LinearLayout allDocumentLayout,
      @NonNull LinearLayout allLayout, @NonNull ImageView allLine, @NonNull TextView allSize,
      @NonNull LinearLayout container, @NonNull LinearLayout ddDocumentLayout,
      @NonNull ImageView ddLine, @NonNull TextView ddSize, @NonNull ImageView qqLine,
      @NonNull TextView qqSize, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout searchView,
      @NonNull TextView selectType, @NonNull LinearLayout toolBar,
      @NonNull LinearLayout weChatDocumentLayout, @NonNull ImageView wechatLine,
      @NonNull TextView wechatSize) {
    this.rootLayout = rootLayout;
    this.QQDocumentLayout = QQDocumentLayout;
    this.allDocumentLayout = allDocumentLayout;
    this.allLayout = allLayout;
    this.allLine = allLine;
    this.allSize = allSize;
    this.container = container;
    this.ddDocumentLayout = ddDocumentLayout;
    this.ddLine = ddLine;
    this.ddSize = ddSize;
    this.qqLine = qqLine;
    this.qqSize = qqSize;
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.selectType = selectType;
    this.toolBar = toolBar;
    this.weChatDocumentLayout = weChatDocumentLayout;
    this.wechatLine = wechatLine;
    this.wechatSize = wechatSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the private root field; the public rootView gives the same view.
    return rootLayout;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach fixed to false. The attachToParent
    // flag decides whether the root is added afterwards.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null decides which id the error names. For
      // example, if both allSize and toolBar are missing, only allSize is reported.
      id = R.id.QQDocumentLayout;
      LinearLayout QQDocumentLayout = rootView.findViewById(id);
      if (QQDocumentLayout == null) {
        break missingId;
      }

      id = R.id.allDocumentLayout;
      LinearLayout allDocumentLayout = rootView.findViewById(id);
      if (allDocumentLayout == null) {
        break missingId;
      }

      id = R.id.allLayout;
      LinearLayout allLayout = rootView.findViewById(id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.allLine;
      ImageView allLine = rootView.findViewById(id);
      if (allLine == null) {
        break missingId;
      }

      id = R.id.allSize;
      TextView allSize = rootView.findViewById(id);
      if (allSize == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ddDocumentLayout;
      LinearLayout ddDocumentLayout = rootView.findViewById(id);
      if (ddDocumentLayout == null) {
        break missingId;
      }

      id = R.id.ddLine;
      ImageView ddLine = rootView.findViewById(id);
      if (ddLine == null) {
        break missingId;
      }

      id = R.id.ddSize;
      TextView ddSize = rootView.findViewById(id);
      if (ddSize == null) {
        break missingId;
      }

      id = R.id.qqLine;
      ImageView qqLine = rootView.findViewById(id);
      if (qqLine == null) {
        break missingId;
      }

      id = R.id.qqSize;
      TextView qqSize = rootView.findViewById(id);
      if (qqSize == null) {
        break missingId;
      }

      // The root is cast partway through the lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, after the first eleven views are found but before searchLayout
      // through wechatSize are checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // The lookups still go through the View parameter rather than the cast copy. Both refer to
      // the same object, so the results do not differ.
      id = R.id.searchLayout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      LinearLayout searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectType;
      TextView selectType = rootView.findViewById(id);
      if (selectType == null) {
        break missingId;
      }

      id = R.id.toolBar;
      LinearLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.weChatDocumentLayout;
      LinearLayout weChatDocumentLayout = rootView.findViewById(id);
      if (weChatDocumentLayout == null) {
        break missingId;
      }

      id = R.id.wechatLine;
      ImageView wechatLine = rootView.findViewById(id);
      if (wechatLine == null) {
        break missingId;
      }

      id = R.id.wechatSize;
      TextView wechatSize = rootView.findViewById(id);
      if (wechatSize == null) {
        break missingId;
      }

      // The root goes in twice: cast again for rootLayout, and as rootView_ for the public
      // rootView field.
      return new FragmentDocumentBinding((RelativeLayout) rootView, QQDocumentLayout,
          allDocumentLayout, allLayout, allLine, allSize, container, ddDocumentLayout, ddLine,
          ddSize, qqLine, qqSize, rootView_, searchLayout, searchView, selectType, toolBar,
          weChatDocumentLayout, wechatLine, wechatSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of whichever id was being checked when the block was
    // left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
