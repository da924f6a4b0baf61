package com.my.adpoymer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.my.adpoymer.http.HttpCallback;
import com.my.adpoymer.http.HttpReporter;

/**
 * Shows one link of an ad's app information under its title. Extras: "title"; "type" "1" opens
 * "url" as a web page, "2" fetches "url" and shows its body as text, "3" shows "desc" as text.
 */
public class MyWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        String type = intent.getStringExtra("type");
        String url = intent.getStringExtra("url");
        if ("1".equals(type)) {
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            setContentView(webView);
            webView.loadUrl(url);
            return;
        }
        final TextView textView = new TextView(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
        if ("2".equals(type)) {
            HttpReporter.getInstance(this).get(url, new HttpCallback() {
                @Override
                public void onSuccess(String text) {
                    show(textView, text);
                }

                @Override
                public void onFailure(String text) {
                    show(textView, text);
                }
            });
        } else {
            textView.setText(intent.getStringExtra("desc"));
        }
    }

    private void show(final TextView textView, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }
}
