/*
 * Lists the audio items stored on the device, filters them by the search text and deletes one when
 * its row is swiped right. onCreateView opens the default Realm, then checkifFileisDownloaded
 * brings Realm in line with a JSON list kept in preferences and the .mp3 files in the app's
 * external Media folder. After that the adapter is built over a query of the stored records.
 * onSwiped removes the swiped record and its file. The realm field is used by both the update and
 * the swipe deletion, so it must be opened before either runs.
 */
package com.cq.christianquestions.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.adapters.AdapterDownloaded;
import com.cq.christianquestions.model.DownloadedData;
import com.cq.christianquestions.realm.RealmController;
import com.cq.christianquestions.realm.realmmodel.RealmDownloadedBookmark;
import com.cq.christianquestions.realm.realmmodel.RealmDownloadedList;
import com.cq.christianquestions.utils.RecyclerItemTouchHelper;
import com.cq.christianquestions.views.activities.MainActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    @BindView(R.id.downloadedList)
    RecyclerView downloadedList;

    @BindView(R.id.edt_search)
    EditText edt_search;

    AdapterDownloaded adapterDownloaded;
    /**
     * Replaced by the list decoded from preferences in checkifFileisDownloaded, and may be null
     * after decoding, which the loop there checks.
     */
    List<DownloadedData> downloadedDataList = new ArrayList<>();

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Query results the adapter is built with; rows are deleted from Realm, not from this list.
     */
    RealmResults<RealmDownloadedList> realmDownloadedList;
    /**
     * Opened in onCreateView and shared by checkifFileisDownloaded and the swipe transaction.
     */
    Realm realm;

    /**
     * Held in a field so the anonymous transaction in onSwiped can read the id of the swiped row.
     */
    String selectedCmsId;

    public DownloadedFragment() {
        // Required empty public constructor
    }

    public static DownloadedFragment newInstance() {
        DownloadedFragment fragment = new DownloadedFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded, container, false);
        ButterKnife.bind(this,view);

        // Must run before checkifFileisDownloaded, which reads and writes through this instance.
        realm = Realm.getDefaultInstance();

        // The analytics instance is fetched only when at least one FirebaseApp has been
        // initialised for this context.
        if (!FirebaseApp.getApps(getActivity()).isEmpty()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }

        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The timeout is in milliseconds, so 1000000 is about 16.7 minutes of inactivity before a
        // session ends.
        mFirebaseAnalytics.setSessionTimeoutDuration(1000000);

        // Only right swipes are requested, and this fragment is passed as the listener whose
        // onSwiped receives them.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(downloadedList);

        // Runs before the query below, so the list reflects which files exist right now.
        checkifFileisDownloaded();

        RealmController.with(getActivity()).refresh();
        realmDownloadedList = RealmController.with(getActivity())
                .getRealmDownloadedList();

        // With no stored records neither layout manager nor adapter is set, so the list stays
        // empty and the search listener finds adapterDownloaded null.
        if (realmDownloadedList!=null && realmDownloadedList.size()>0 && getActivity()!=null){
            downloadedList.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapterDownloaded = new AdapterDownloaded(getActivity(), realmDownloadedList);
            downloadedList.setAdapter(adapterDownloaded);
        }

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the whole current text to the adapter's filter.
                if (adapterDownloaded != null)
                    adapterDownloaded.filter((s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    /**
     * Brings Realm in line with the preference list. For each entry whose file exists, the record
     * with the same cmsId is updated or, if there is none, created. For each entry whose file is
     * missing, every record with that cmsId is deleted. Records whose cmsId is not in the
     * preference list are left untouched.
     */
    public void checkifFileisDownloaded() {
        Gson gson = new Gson();
        String json = Prefs.getString("downloadedDataList", "");
        Type type = new TypeToken<ArrayList<DownloadedData>>() {
        }.getType();
        downloadedDataList = gson.fromJson(json, type);

        if (downloadedDataList != null) {
            for (int i = 0; i < downloadedDataList.size(); i++) {
                // Example: cmsId 123 gives <external files dir>/<app name>/Media/123.mp3, the same
                // path onSwiped deletes.
                File file = new File(
                        getActivity().getExternalFilesDir(null),
                        getResources().getString(R.string.app_name) + "/Media" + "/"
                                + downloadedDataList.get(i).getCmsId() + ".mp3");

                if (file.exists()) {

                    // Gathers unmanaged copies of the entry's bookmarks; only the create branch
                    // stores this list, and the update branch adds bookmarks to the record
                    // directly.
                    RealmList<RealmDownloadedBookmark> realmDownloadedBookmarks =new RealmList<>();
                    RealmDownloadedList realmDownloadedList = realm.where(RealmDownloadedList.class).equalTo("cmsId", downloadedDataList.get(i).getCmsId()).findFirst();
                    if (realmDownloadedList != null) {

                        // One transaction holds the field updates and the bookmark additions, so
                        // they commit together.
                        realm.beginTransaction();
                        realmDownloadedList.setAudioFileUrl(downloadedDataList.get(i).getAudioFileUrl());
                        realmDownloadedList.setCategory(downloadedDataList.get(i).getCategory());
                        realmDownloadedList.setCmsPublishDateUtc(downloadedDataList.get(i).getCmsPublishDateUtc());
                        realmDownloadedList.setCqrewindFullUrl(downloadedDataList.get(i).getCqrewindFullUrl());
                        realmDownloadedList.setFeaturedImageUrl(downloadedDataList.get(i).getFeaturedImageUrl());
                        realmDownloadedList.setMainProgramId(downloadedDataList.get(i).getMainProgramId());
                        realmDownloadedList.setOpenPar(downloadedDataList.get(i).getOpenPar());
                        realmDownloadedList.setSubtitle(downloadedDataList.get(i).getSubtitle());
                        realmDownloadedList.setTitle(downloadedDataList.get(i).getTitle());
                        realmDownloadedList.setYoutubeId(downloadedDataList.get(i).getYoutubeId());

                        // getBookmarkList() must return a list here, since its size bounds the
                        // loop.
                        for (int a=0; a<downloadedDataList.get(i).getBookmarkList().size(); a++){
                            RealmDownloadedBookmark realmDownloadedBookmark = new RealmDownloadedBookmark();
                            realmDownloadedBookmark.setTitle(downloadedDataList.get(i).getBookmarkList().get(a).getTitle());
                            realmDownloadedBookmark.setStartTime(downloadedDataList.get(i).getBookmarkList().get(a).getStart());

                            realmDownloadedBookmarks.add(realmDownloadedBookmark);

                            // A bookmark is added only if no stored bookmark shares its title and
                            // none shares its start time; one that matches only on start time is
                            // still skipped, so repeated runs add no duplicates.
                            RealmResults<RealmDownloadedBookmark> checked = realmDownloadedList.getRealmDownloadedBookmarks().where().equalTo("title",
                                    downloadedDataList.get(i).getBookmarkList().get(a).getTitle()).findAll();
                            RealmResults<RealmDownloadedBookmark> checkedTiming = realmDownloadedList.getRealmDownloadedBookmarks().where().equalTo("startTime",
                                    downloadedDataList.get(i).getBookmarkList().get(a).getStart()).findAll();

                            if (checked.size() == 0 && checkedTiming.size() == 0) {
                                // The managed copy returned by copyToRealm is the one put into the
                                // record's list.
                                RealmDownloadedBookmark realmDownloadedBookmark1 = realm.copyToRealm(realmDownloadedBookmark);
                                realmDownloadedList.getRealmDownloadedBookmarks().add(realmDownloadedBookmark1);
                            }
                        }
                        realm.commitTransaction();
                    } else {

                        // The new record is built unmanaged with its bookmark list, then
                        // copyToRealm stores it and the bookmarks it references in one
                        // transaction.
                        RealmDownloadedList realmDownloadedList1 = new RealmDownloadedList();

                        realmDownloadedList1.setCmsId(downloadedDataList.get(i).getCmsId());
                        realmDownloadedList1.setAudioFileUrl(downloadedDataList.get(i).getAudioFileUrl());
                        realmDownloadedList1.setCategory(downloadedDataList.get(i).getCategory());
                        realmDownloadedList1.setCmsPublishDateUtc(downloadedDataList.get(i).getCmsPublishDateUtc());
                        realmDownloadedList1.setCqrewindFullUrl(downloadedDataList.get(i).getCqrewindFullUrl());
                        realmDownloadedList1.setFeaturedImageUrl(downloadedDataList.get(i).getFeaturedImageUrl());
                        realmDownloadedList1.setMainProgramId(downloadedDataList.get(i).getMainProgramId());
                        realmDownloadedList1.setOpenPar(downloadedDataList.get(i).getOpenPar());
                        realmDownloadedList1.setSubtitle(downloadedDataList.get(i).getSubtitle());
                        realmDownloadedList1.setTitle(downloadedDataList.get(i).getTitle());
                        realmDownloadedList1.setYoutubeId(downloadedDataList.get(i).getYoutubeId());

                        for (int a=0; a<downloadedDataList.get(i).getBookmarkList().size(); a++){
                            RealmDownloadedBookmark realmDownloadedBookmark = new RealmDownloadedBookmark();
                            realmDownloadedBookmark.setTitle(downloadedDataList.get(i).getBookmarkList().get(a).getTitle());
                            realmDownloadedBookmark.setStartTime(downloadedDataList.get(i).getBookmarkList().get(a).getStart());

                            realmDownloadedBookmarks.add(realmDownloadedBookmark);
                        }

                        realmDownloadedList1.setRealmDownloadedBookmarks(realmDownloadedBookmarks);

                        realm.beginTransaction();
                        realm.copyToRealm(realmDownloadedList1);
                        realm.commitTransaction();
                    }
                } else {
                    // The anonymous transaction needs an effectively final copy of the loop index.
                    final int finalI = i;
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Clearing the results deletes the matched records from Realm, so the
                            // list no longer shows an item whose file is gone.
                            RealmResults<RealmDownloadedList> realmDownloadedResults = realm.where(RealmDownloadedList.class).equalTo("cmsId", downloadedDataList.get(finalI).getCmsId()).findAll();
                            if (realmDownloadedResults.size() > 0)
                                realmDownloadedResults.clear();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a select-content event on every resume, with ITEM_ID and ITEM_NAME both set to the
        // fragment's name.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "DownloadedFragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "DownloadedFragment");

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        MainActivity.getInstance().setDownloadedToolbar();
    }

    /**
     * Deletes the swiped item's record inside a transaction, then its .mp3 file.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof AdapterDownloaded.ViewHolder) {
            // The cmsId is read from the row the adapter shows, which may be filtered, and before
            // the transaction because deleting the record makes this object unusable.
            selectedCmsId = adapterDownloaded.getItem(position).getCmsId();

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<RealmDownloadedList> realmDownloadedResults = realm.where(RealmDownloadedList.class)
                            .equalTo("cmsId", selectedCmsId).findAll();
                    if (realmDownloadedResults!=null){
                        realmDownloadedResults.clear();
                        // The adapter shows the live query results, so it is told to redraw after
                        // the deletion inside the transaction.
                        adapterDownloaded.notifyDataSetChanged();
                    }
                }
            });


            // If the file were left, the next checkifFileisDownloaded would find it and recreate
            // the record from the preference list.
            File file = new File(
                    getActivity().getExternalFilesDir(null),
                    getResources().getString(R.string.app_name) + "/Media" + "/"
                            + selectedCmsId + ".mp3");

            if (file.exists()) {
                file.delete();
            }
        }
    }
}
