/*
 * Holds typed references to the fragment_mine layout: a LinearLayout root and nineteen child
 * views. The child views are TextViews, LinearLayouts, ImageViews, a ShapeableImageView, a
 * ConstraintLayout and two RelativeLayouts. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks the ids up in a fixed order and throws on the first one it cannot find,
 * otherwise it builds the holder. A binding that is returned has every field non-null, and getRoot
 * gives the root LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.filemanager.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the inflated root, not a view found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baNumber;

  @NonNull
  public final LinearLayout customerContactLayout;

  @NonNull
  public final LinearLayout customerLayout;

  @NonNull
  public final ImageView imgSlide;

  /**
   * Filled from R.id.img_user_icon. The field name and id name differ, so an error about it shows
   * img_user_icon.
   */
  @NonNull
  public final ShapeableImageView imgUserIcon;

  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView mTvExpiredTime;

  @NonNull
  public final LinearLayout privaceLayout;

  @NonNull
  public final RelativeLayout tuijianLayout;

  @NonNull
  public final ImageView tuijianSlide;

  @NonNull
  public final TextView tvCustomerQQ;

  @NonNull
  public final TextView tvLoginOut;

  /**
   * Filled from R.id.tv_login_state. A missing-view error shows that id name, not the field name.
   */
  @NonNull
  public final TextView tvLoginState;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final RelativeLayout vipRemoveAd;

  @NonNull
  public final LinearLayout zhuxiaozhanghao;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView baNumber,
      @NonNull LinearLayout customerContactLayout, @NonNull LinearLayout customerLayout,
      @NonNull ImageView imgSlide, @NonNull ShapeableImageView imgUserIcon,
      @NonNull ConstraintLayout linkLayout, @NonNull TextView linkTv,
      @NonNull LinearLayout loginLayout, @NonNull TextView mTvExpiredTime,
      @NonNull LinearLayout privaceLayout, @NonNull RelativeLayout tuijianLayout,
      @NonNull ImageView tuijianSlide, @NonNull TextView tvCustomerQQ,
      @NonNull TextView tvLoginOut, @NonNull TextView tvLoginState, @NonNull TextView tvVersionName,
      @NonNull LinearLayout vipLayout, @NonNull RelativeLayout vipRemoveAd,
      @NonNull LinearLayout zhuxiaozhanghao) {
    this.rootView = rootView;
    this.baNumber = baNumber;
    this.customerContactLayout = customerContactLayout;
    this.customerLayout = customerLayout;
    this.imgSlide = imgSlide;
    this.imgUserIcon = imgUserIcon;
    this.linkLayout = linkLayout;
    this.linkTv = linkTv;
    this.loginLayout = loginLayout;
    this.mTvExpiredTime = mTvExpiredTime;
    this.privaceLayout = privaceLayout;
    this.tuijianLayout = tuijianLayout;
    this.tuijianSlide = tuijianSlide;
    this.tvCustomerQQ = tvCustomerQQ;
    this.tvLoginOut = tvLoginOut;
    this.tvLoginState = tvLoginState;
    this.tvVersionName = tvVersionName;
    this.vipLayout = vipLayout;
    this.vipRemoveAd = vipRemoveAd;
    this.zhuxiaozhanghao = zhuxiaozhanghao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attach is always false here. Whether the root
    // is then added depends on attachToParent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.baNumber;
      // findViewById returns whatever type the assignment asks for. If the layout has a view with
      // this id but of another widget type, the assignment throws ClassCastException rather than
      // the missing-view error.
      TextView baNumber = rootView.findViewById(id);
      if (baNumber == null) {
        break missingId;
      }

      id = R.id.customerContactLayout;
      LinearLayout customerContactLayout = rootView.findViewById(id);
      if (customerContactLayout == null) {
        break missingId;
      }

      id = R.id.customerLayout;
      LinearLayout customerLayout = rootView.findViewById(id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.imgSlide;
      ImageView imgSlide = rootView.findViewById(id);
      if (imgSlide == null) {
        break missingId;
      }

      // The id here is in snake case while the local and field are in camel case. Edits to the
      // layout must keep img_user_icon as the id.
      id = R.id.img_user_icon;
      ShapeableImageView imgUserIcon = rootView.findViewById(id);
      if (imgUserIcon == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      // The view with this id must be a ConstraintLayout, unlike most containers here. Changing
      // its type in the layout means changing the field type too, or the assignment fails.
      ConstraintLayout linkLayout = rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.linkTv;
      TextView linkTv = rootView.findViewById(id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.mTvExpiredTime;
      TextView mTvExpiredTime = rootView.findViewById(id);
      if (mTvExpiredTime == null) {
        break missingId;
      }

      id = R.id.privaceLayout;
      LinearLayout privaceLayout = rootView.findViewById(id);
      if (privaceLayout == null) {
        break missingId;
      }

      id = R.id.tuijianLayout;
      RelativeLayout tuijianLayout = rootView.findViewById(id);
      if (tuijianLayout == null) {
        break missingId;
      }

      id = R.id.tuijianSlide;
      ImageView tuijianSlide = rootView.findViewById(id);
      if (tuijianSlide == null) {
        break missingId;
      }

      id = R.id.tvCustomerQQ;
      TextView tvCustomerQQ = rootView.findViewById(id);
      if (tvCustomerQQ == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = rootView.findViewById(id);
      if (tvLoginOut == null) {
        break missingId;
      }

      // Same snake-case id as img_user_icon. Renaming it in the layout breaks this lookup at
      // compile time through R.id.
      id = R.id.tv_login_state;
      TextView tvLoginState = rootView.findViewById(id);
      if (tvLoginState == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      LinearLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipRemoveAd;
      RelativeLayout vipRemoveAd = rootView.findViewById(id);
      if (vipRemoveAd == null) {
        break missingId;
      }

      id = R.id.zhuxiaozhanghao;
      LinearLayout zhuxiaozhanghao = rootView.findViewById(id);
      if (zhuxiaozhanghao == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a LinearLayout throws
      // ClassCastException here, after all nineteen views were found.
      return new FragmentMineBinding((LinearLayout) rootView, baNumber, customerContactLayout,
          customerLayout, imgSlide, imgUserIcon, linkLayout, linkTv, loginLayout, mTvExpiredTime,
          privaceLayout, tuijianLayout, tuijianSlide, tvCustomerQQ, tvLoginOut, tvLoginState,
          tvVersionName, vipLayout, vipRemoveAd, zhuxiaozhanghao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only vipRemoveAd is missing, every earlier lookup succeeds and id still
    // holds R.id.vipRemoveAd. The message then ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
