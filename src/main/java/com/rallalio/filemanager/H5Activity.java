/*
 * A web page screen with a title bar, opened through startH5Activity. That method puts the title
 * and address into intent extras, and onCreate reads them back under the same two keys.
 */
package com.rallalio.filemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.rallalio.filemanager.databinding.TitleBarBinding;

/**
 * 网页页面：标题栏加WebView，用于用户协议、隐私协议等
 */
public class H5Activity extends AppCompatActivity {
    private static final String TITLE = "title";
    private static final String URL = "url";

    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        // The title bar is an included layout, bound from its root view. Its back arrow only
        // finishes this page.
        TitleBarBinding titleBar = TitleBarBinding.bind(findViewById(R.id.titleBar));
        titleBar.tvTitle.setText(getIntent().getStringExtra(TITLE));
        titleBar.imgBack.setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        // 在本页面中打开链接
        webView.setWebViewClient(new WebViewClient());
        // The address comes straight from the extra, so a caller that omits it hands null to
        // loadUrl.
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
