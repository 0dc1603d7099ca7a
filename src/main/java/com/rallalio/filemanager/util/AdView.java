/*
 * Shows one remote image with a small close button in the top end corner, and stays hidden until
 * ad data loads. Construction builds both child views and starts the request; on success the image
 * goes into the icon, the view becomes visible and an entity is filled for the click handler.
 * Tapping the image opens a link or an app-store page by the entity type and reports the tap with
 * device details, and tapping close hides the view again.
 */
package com.rallalio.filemanager.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rallalio.filemanager.App;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.bean.AdEntity;
import com.rallalio.filemanager.bean.AdvertingResponse;
import com.rallalio.filemanager.net.HttpEngine;
import com.rallalio.filemanager.net.observer.BaseObserver;

import java.util.List;

public class AdView extends FrameLayout {

    private ImageView icon;
    private ImageView close;
    /**
     * Keeps 2 when no attributes are given or adType is absent.
     */
    private int type = 2;

    public AdView(@NonNull Context context) {
        this(context, null);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            type = typedArray.getInt(R.styleable.AdView_adType, 2);
            typedArray.recycle();
        }
        init();
        // Starts hidden; only a successful ad response makes it visible.
        setVisibility(GONE);
    }

    private void init() {
        icon = new ImageView(getContext());
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(iconLayoutParams);
        addView(icon);

        close = new ImageView(getContext());
        LayoutParams closeLayoutParams =
            new LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        closeLayoutParams.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(closeLayoutParams);
        addView(close);
        icon.setOnClickListener(view->{
            // entity is null until the request succeeds, so taps before then are ignored.
            if (entity == null) {
                return;
            }
            // Type 1 treats url as a full URI; type 2 treats it as a package id in a market link;
            // any other type opens nothing but is still reported.
            if(entity.type == 1){
                Uri uri = Uri.parse(entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                // NEW_TASK lets the activity start when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }else if(entity.type == 2){
                Uri uri = Uri.parse("market://details?id=" + entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app store on the device handles market links; the tap is still reported.
                }
            }
            // Every tap after loading is reported with the entity type and device model, brand and
            // OS version; both outcomes are ignored.
            HttpEngine.statistical(entity.type,Build.MODEL,
                    Build.BRAND, Build.VERSION.SDK_INT,
                    Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
                        @Override
                        public void onSuccess(List<Object> response) {

                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
        });
        // Closing only hides the view; no new ad is requested.
        close.setOnClickListener(view-> setVisibility(GONE));
        getAdData();
    }

    public static void loadDialogAd(Context context, ViewGroup viewGroup){
        // Defaults to an 80 dp square placed 180 dp above the bottom.
        loadDialogAd(context,viewGroup,80,180);
    }

    /**
     * size and bottom are in dp and converted to pixels; the ad is pinned to the parent's bottom
     * end corner.
     */
    public static void loadDialogAd(Context context, ViewGroup viewGroup, int size, int bottom){
        AdView adView = new AdView(context);
        LayoutParams layoutParams =
                new LayoutParams(DeviceUtils.dip2px(size), DeviceUtils.dip2px(size));
        layoutParams.bottomMargin = DeviceUtils.dip2px(bottom);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        adView.setLayoutParams(layoutParams);
        viewGroup.addView(adView);
    }

    /**
     * Filled only in onSuccess and read by the image click handler.
     */
    private AdEntity entity;
    private void getAdData() {
        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse response) {
                entity = new AdEntity();
                // The icon always shows getImage, whatever the type; entity.image is chosen
                // separately: type 1 uses the image, type 3 the banner, any other the home image.
                Glide.with(App.getInstance())
                        .load(response.getInfo().getImage())
                        .into(icon);
                setVisibility(VISIBLE);
                if(response.getInfo().getType()==1){
                    entity.image = response.getInfo().getImage();
                }else if(response.getInfo().getType()==3){
                    entity.image = response.getInfo().getImage_banner();
                }else {
                    entity.image = response.getInfo().getImage_home();
                }
                entity.type = response.getInfo().getType();
                entity.url = response.getInfo().getUrl();
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void setType(int type){
       this.type = type;
    }
}
