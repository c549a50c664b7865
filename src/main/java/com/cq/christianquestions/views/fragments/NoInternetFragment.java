package com.cq.christianquestions.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cq.christianquestions.R;
import com.cq.christianquestions.views.activities.MainActivity;

/**
 * Offline root screen. The only way on is the downloaded episodes list, which plays without a
 * connection.
 */
public class NoInternetFragment extends Fragment {

    public NoInternetFragment() {
        // Required empty public constructor
    }

    public static NoInternetFragment newInstance() {
        NoInternetFragment fragment = new NoInternetFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_internet, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Logo toolbar without search, set on each resume so it is restored when the downloads list is
     * popped.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().setAboutUsToolbar();
    }

    /**
     * Opens the downloads list as the drawer's Downloaded row does: its toolbar, then a back-stack
     * entry named after the class.
     */
    @OnClick(R.id.ll_download)
    void ll_download() {
        MainActivity.getInstance().setDownloadedToolbar();
        DownloadedFragment downloadedFragment = DownloadedFragment.newInstance();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentHolder, downloadedFragment);
        transaction.addToBackStack(downloadedFragment.getClass().getSimpleName());
        transaction.commit();
    }
}
