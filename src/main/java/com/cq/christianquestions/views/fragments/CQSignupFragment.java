/*
 * Shows a signup web page in a WebView, with a progress layout over it while pages load.
 * onCreateView enables JavaScript and installs a WebViewClient that shows the progress layout when
 * a page starts and hides it when the page finishes. It then loads one fixed address. onResume
 * asks the main activity for the same toolbar the about screen uses.
 */
package com.cq.christianquestions.views.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.views.activities.MainActivity;

public class CQSignupFragment extends Fragment {

    @BindView(R.id.progress)
    LinearLayout progress;
    @BindView(R.id.webview)
    WebView mWebView;

    public CQSignupFragment() {
        // Required empty public constructor
    }
    public static CQSignupFragment newInstance() {
        CQSignupFragment fragment = new CQSignupFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cq_signup, container, false);
        ButterKnife.bind(this,view);

        // Enabled before the first load, so scripts on the page run from the start.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // These callbacks fire for every page loaded inside the WebView, not only the first, so
        // each navigation shows and then hides the progress layout.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        // The address is fixed, and nothing in this class passes arguments to change it.
        mWebView.loadUrl("https://ministry.example/app/includes/rewind_signup.php");
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().setAboutUsToolbar();
    }
}
