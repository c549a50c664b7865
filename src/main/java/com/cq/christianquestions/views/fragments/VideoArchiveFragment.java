package com.cq.christianquestions.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cq.christianquestions.R;
import com.cq.christianquestions.views.activities.MainActivity;

/**
 * Video series picker. Each series opens VideoArchiveListingFragment with its boolean flag set.
 */
public class VideoArchiveFragment extends Fragment {

    public VideoArchiveFragment() {
        // Required empty public constructor
    }

    public static VideoArchiveFragment newInstance() {
        VideoArchiveFragment fragment = new VideoArchiveFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_archive, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().setVideosToolbar();
    }

    @OnClick(R.id.cq_kids)
    void cq_kids() {
        showListing(getActivity(), "isCqKids");
    }

    @OnClick(R.id.cq_bible)
    void cq_bible() {
        showListing(getActivity(), "isCqBible");
    }

    @OnClick(R.id.moments)
    void moments() {
        showListing(getActivity(), "isMoments");
    }

    @OnClick(R.id.bonus)
    void bonus() {
        showListing(getActivity(), "isBonus");
    }

    /**
     * Replaces the holder with the listing for the series whose argument key is given. The listing
     * sets no toolbar, so the toolbar of the screen that opens it stays.
     */
    static void showListing(FragmentActivity activity, String seriesKey) {
        VideoArchiveListingFragment listingFragment = VideoArchiveListingFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean(seriesKey, true);
        listingFragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentHolder, listingFragment);
        transaction.addToBackStack(listingFragment.getClass().getSimpleName());
        transaction.commit();
    }
}
