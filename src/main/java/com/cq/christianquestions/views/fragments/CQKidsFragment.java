package com.cq.christianquestions.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cq.christianquestions.R;
import com.cq.christianquestions.views.activities.MainActivity;

/**
 * CQ Kids page. Its one link opens the kids video series.
 */
public class CQKidsFragment extends Fragment {

    public CQKidsFragment() {
        // Required empty public constructor
    }

    public static CQKidsFragment newInstance() {
        CQKidsFragment fragment = new CQKidsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cq_kids, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fragment reuses the About Us toolbar, as the drawer's CQ Kids row sets it.
        MainActivity.getInstance().setAboutUsToolbar();
    }

    @OnClick(R.id.ll_kids)
    void ll_kids() {
        VideoArchiveFragment.showListing(getActivity(), "isCqKids");
    }
}
