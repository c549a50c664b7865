/*
 * Shows the message-us web page in a WebView, with a loading indicator that is visible only while
 * a page loads. onCreateView binds the views first, then enables JavaScript, installs the
 * progress-toggling client, and loads the page. Each time the fragment resumes, it asks
 * MainActivity to switch to the message-us toolbar.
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

public class MessageUsFragment extends Fragment {

	@BindView(R.id.progress)
	LinearLayout progress;
	@BindView(R.id.webview)
	WebView mWebView;

	public static MessageUsFragment newInstance() {
		MessageUsFragment fragment = new MessageUsFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_us, container, false);
		ButterKnife.bind(MessageUsFragment.this, view);
		// JavaScript is turned on before loadUrl, so the first page already runs with it enabled.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Shows progress on every page start and hides it on every page finish, including later
		// navigations inside the WebView.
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
		mWebView.loadUrl("https://ministry.example/app/includes/cq_message_us.php");
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();


		// Runs on every resume, including a return from another screen, so the toolbar is set
		// again each time; this requires MainActivity.getInstance() to return a live activity.
		MainActivity.getInstance().setMessageUsToolbar();
	}

}
