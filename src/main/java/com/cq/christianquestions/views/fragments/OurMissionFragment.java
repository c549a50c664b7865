/*
 * Displays the mission text in a TextView bound by ButterKnife, justifying it between words on
 * devices that support this. Each time the fragment resumes, it asks MainActivity to show the
 * about-us toolbar.
 */
package com.cq.christianquestions.views.fragments;

import static android.text.Layout.JUSTIFICATION_MODE_INTER_WORD;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.views.activities.MainActivity;

public class OurMissionFragment extends Fragment {

	@BindView(R.id.txt_mission)
	TextView txt_mission;

	public static OurMissionFragment newInstance() {
		OurMissionFragment fragment = new OurMissionFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_our_mission, container, false);
		// txt_mission is null until this bind runs, so the justification call below must come
		// after it.
		ButterKnife.bind(OurMissionFragment.this, view);

		// setJustificationMode exists only from API 26 (Android O); on older devices the text
		// keeps its default alignment.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			txt_mission.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD); // API 26
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();


		// Called on every resume, so returning to this screen restores the about-us toolbar; this
		// depends on MainActivity.getInstance() returning a live activity.
		MainActivity.getInstance().setAboutUsToolbar();
	}

}
