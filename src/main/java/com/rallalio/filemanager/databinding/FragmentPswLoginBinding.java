/*
 * Binds the fragment_psw_login layout, a sibling of the phone login binding that holds nine
 * required children and no text inputs. inflate creates the tree from the layout and hands it to
 * bind. bind checks each child by ID in field order and only builds the binding when all nine are
 * present. Otherwise it throws with the resource name of the first missing ID.
 */
package com.rallalio.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.filemanager.R;

/**
 * 账号登录
 */
public final class FragmentPswLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout's top
   * element has to be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout getCodeLayout;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final ImageView phoneIconImg;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final LinearLayout userAgreementLayout;

  @NonNull
  public final ImageView yzmIcon;

  @NonNull
  public final TextView yzmLoginTv;

  /**
   * Reached only from bind once every lookup succeeded, so none of the assigned fields are null.
   */
  private FragmentPswLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout getCodeLayout, @NonNull TextView getCodeTv,
      @NonNull ImageView imgIcon, @NonNull TextView loginTv, @NonNull ImageView phoneIconImg,

      @NonNull ConstraintLayout phoneLayout, @NonNull LinearLayout userAgreementLayout,
      @NonNull ImageView yzmIcon, @NonNull TextView yzmLoginTv) {
    this.rootView = rootView;
    this.getCodeLayout = getCodeLayout;
    this.getCodeTv = getCodeTv;
    this.imgIcon = imgIcon;
    this.loginTv = loginTv;
    this.phoneIconImg = phoneIconImg;
    this.phoneLayout = phoneLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.yzmIcon = yzmIcon;
    this.yzmLoginTv = yzmLoginTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent and without attaching.
   */
  @NonNull
  public static FragmentPswLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent together with attachToParent true fails at parent.addView, so callers that
   * attach must pass a real container.
   */
  @NonNull
  public static FragmentPswLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here; the parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_psw_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the whole subtree under rootView, so the IDs may sit at any depth.
   */
  @NonNull
  public static FragmentPswLoginBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the ID of the failed lookup. For example, a missing phoneLayout
    // makes the message report phoneLayout's resource name, not yzmLoginTv's.
    missingId: {
      id = R.id.getCodeLayout;
      ConstraintLayout getCodeLayout = rootView.findViewById(id);
      if (getCodeLayout == null) {
        break missingId;
      }

      id = R.id.getCodeTv;
      TextView getCodeTv = rootView.findViewById(id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.phoneIconImg;
      ImageView phoneIconImg = rootView.findViewById(id);
      if (phoneIconImg == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      ConstraintLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.userAgreementLayout;
      LinearLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.yzmIcon;
      ImageView yzmIcon = rootView.findViewById(id);
      if (yzmIcon == null) {
        break missingId;
      }

      id = R.id.yzmLoginTv;
      TextView yzmLoginTv = rootView.findViewById(id);
      if (yzmLoginTv == null) {
        break missingId;
      }

      return new FragmentPswLoginBinding((ConstraintLayout) rootView, getCodeLayout, getCodeTv,
          imgIcon, loginTv, phoneIconImg, phoneLayout, userAgreementLayout, yzmIcon, yzmLoginTv);
    }
    // The message carries the readable resource name; getResourceName throws
    // Resources.NotFoundException for an ID the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
