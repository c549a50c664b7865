/*
 * Shows a chat web page inside a WebView with a loading indicator, and removes itself from the
 * screen through the back stack. onCreateView inflates the layout, binds the progress and mWebView
 * fields, enables JavaScript, installs a client that shows or hides progress, and only then starts
 * loading. The close handler is connected to the close button by the matching binding class.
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
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cq.christianquestions.R;

public class LiveChatFragment extends Fragment {

	@BindView(R.id.progress)
	LinearLayout progress;
	@BindView(R.id.webview)
	WebView mWebView;

	public static LiveChatFragment newInstance() {
		LiveChatFragment fragment = new LiveChatFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_chat, container, false);
		// Binding must come before the WebView setup below, because progress and mWebView stay
		// null until it runs.
		ButterKnife.bind(LiveChatFragment.this, view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client shows progress when a page starts loading and hides it when the page
		// finishes, so the indicator follows every navigation, not just the first load.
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
		mWebView.loadUrl("https://ministry.example/app/includes/cq_chat.php");
		return view;
	}


	/**
	 * Pops the top back stack entry synchronously through the activity's support fragment manager;
	 * getActivity() must be non-null, so this only works while the fragment is attached.
	 */
	@OnClick(R.id.close)
	void close() {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		getActivity().getSupportFragmentManager().popBackStackImmediate();
		ft.commit();
	}

}
