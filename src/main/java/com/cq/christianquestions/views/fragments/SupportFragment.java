/*
 * Shows the support web page in a WebView, with a loading indicator that is visible only while a
 * page loads. It follows the same order as the other web fragments: bind, enable JavaScript,
 * install the progress client, then load. Each time it resumes, it sets the about-us toolbar, the
 * same toolbar that OurMissionFragment uses.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.views.activities.MainActivity;

public class SupportFragment extends Fragment {

	@BindView(R.id.progress)
	LinearLayout progress;
	@BindView(R.id.webview)
	WebView mWebView;

	public static SupportFragment newInstance() {
		SupportFragment fragment = new SupportFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_support, container, false);
		ButterKnife.bind(SupportFragment.this, view);
		// JavaScript is enabled before the page load starts, so scripts run from the first page
		// onward.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Progress becomes visible on each page start and is hidden again on each page finish.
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
		mWebView.loadUrl("https://ministry.example/support/");
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();


		// This fragment requests the about-us toolbar, not a support-specific one, so it shares
		// its toolbar setup with OurMissionFragment; the call needs MainActivity.getInstance() to
		// be non-null.
		MainActivity.getInstance().setAboutUsToolbar();
	}

}
