/*
 * Runs a keyword search against a remote service, shows the results in a paged list and opens a
 * detail screen when a result is tapped. A tap on the search button resets the page counter and
 * the accumulated results, then calls getdata. getdata creates the presenter on first use and
 * sends the query. The presenter answers through onSuccess or onError, which append to dataList,
 * switch the list, the empty label and the button on or off, and log analytics events. When the
 * adapter calls its load-more listener, a null placeholder row is added, isLoading is set and the
 * next page is requested with the current pageNumber.
 */
package com.cq.christianquestions.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cq.christianquestions.R;
import com.cq.christianquestions.adapters.AdapterSearch;
import com.cq.christianquestions.interfaces.OnLoadMoreListener;
import com.cq.christianquestions.interfaces.onAddClick;
import com.cq.christianquestions.presenters.search.SearchPresenter;
import com.cq.christianquestions.presenters.search.SearchPresenterImplt;
import com.cq.christianquestions.presenters.search.SearchView;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.search.SearchResponse;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.utils.ViewUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchView, onAddClick {

    /**
     * Created lazily in getdata, so it is null until the first request is sent.
     */
    SearchPresenter searchPresenter;

    @BindView(R.id.search_list)
    RecyclerView search_list;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.no_results)
    TextView no_results;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.search)
    Button searchButton;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The adapter is built around this object, and later pages are placed into it with setData
     * rather than by replacing it.
     */
    SearchResponse searchResponse = new SearchResponse();
    /**
     * Results from every page of the current search, in arrival order; onAddClick indexes into it
     * with the position it receives.
     */
    List<SearchResponse.Datum> dataList = new ArrayList<>();
    AdapterSearch adapterSearch;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * True from a load-more request until its answer arrives; onSuccess and onError use it to take
     * the placeholder row back out.
     */
    boolean isLoading;
    /**
     * Value 1 marks the first page, and only the first page changes the list, no-results and
     * button visibility. After each non-empty page it grows by 10 (1, 11, 21, ...) and is sent
     * with a fixed page size of "10".
     */
    int pageNumber = 1;
    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);


        tv_title.setText("Search");

        // Analytics is fetched only when a FirebaseApp is already initialised.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        this.mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The duration is in milliseconds, so 1000000 is about 16.7 minutes.
        this.mFirebaseAnalytics.setSessionTimeoutDuration(1000000);

        mLayoutManager = new LinearLayoutManager(this);
        search_list.setLayoutManager(mLayoutManager);

        // Taps on result rows come back to this activity's onAddClick.
        adapterSearch = new AdapterSearch(this, searchResponse, search_list, this::onAddClick);
        search_list.setAdapter(adapterSearch);

        adapterSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoading = true;
                //add null , so the adapter will check view_type and show progress bar at bottom
                searchResponse.getData().add(null);

                // Posting defers the insert notification to a later run of the message queue,
                // outside whatever callback invoked onLoadMore.
                search_list.post(new Runnable() {
                    @Override
                    public void run() {
                        search_list.getRecycledViewPool().clear();
                        // The last index is where the null placeholder was just added.
                        adapterSearch.notifyItemInserted(searchResponse.getData().size() - 1);
                    }
                });

                // pageNumber was already advanced by the previous non-empty page, so this requests
                // the following one.
                getdata(pageNumber);
            }
        });

        // Enter or the IME Done action only hides the keyboard and consumes the event; a search
        // starts only from the search button.
        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null &&(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                hideKeyboard(SearchActivity.this);
                return true;
            }
            return false;
        });
    }
    /**
     * On the first page the list is hidden until results arrive. The request carries the field's
     * text, a page size of "10", the page number as a string and the current date-time from
     * ViewUtils.
     */
    public void getdata(int pageNumber) {

         if (pageNumber == 1) {

            search_list.setVisibility(View.GONE);

        }

        if (null == searchPresenter) {

            searchPresenter = new SearchPresenterImplt(SearchActivity.this);

        }
        searchPresenter.search(edt_search.getText().toString(), "10", pageNumber+"", ViewUtils.getDateTime());

    }
    /**
     * Both progress callbacks are empty; the progress bar is shown in search() and hidden in
     * onSuccess and onError.
     */
    @Override
    public void showProgress() {


    }


    @Override
    public void hideProgress() {


    }

    @Override
    public void onSuccess(SearchResponse response) {



        progressBar.setVisibility(View.GONE);
        // A null response or null data only hides the progress bar and leaves the list, the
        // placeholder and isLoading untouched.
        if (response != null && response.getData() != null) {
            if (response.getData().size() > 0) {

                Bundle bundle = new Bundle();
                bundle.putString("search_term", edt_search.getText().toString());
                bundle.putInt("count_of_results", response.getData().size());

                // The logged count is the size of this page only, not of the accumulated results.
                this.mFirebaseAnalytics.logEvent("search", bundle);

                if (pageNumber == 1) {
                    no_results.setVisibility(View.GONE);
                    search_list.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                }

                // If the field was cleared while the request was in flight, the list stays hidden
                // even though the results are still appended below.
                if (edt_search.getText().toString().equalsIgnoreCase("")) {
                    search_list.setVisibility(View.GONE);
                }
            } else
            {
                // An empty first page shows the no-results label; an empty later page changes no
                // visibility and only goes through the placeholder removal below.
                if (pageNumber == 1)
                {
                    search_list.setVisibility(View.GONE);
                    no_results.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                }

            }
            // Removes the last entry of dataList and reports a removal at its old index. Example:
            // 11 entries with the placeholder last, so index 10 is removed, the size drops to 10,
            // and removal is notified at 10.
            if (isLoading) {
                isLoading = false;
                //remove loading view
                if (dataList.size() > 0)
                    dataList.remove(dataList.size() - 1);
                searchResponse.setData(dataList);
                adapterSearch.notifyItemRemoved(dataList.size());
            }

            // Example: a first page of 10 results moves pageNumber from 1 to 11 and appends the 10
            // items in server order.
            if (response.getData().size()>0) {
                pageNumber += 10;
                for (int i = 0; i < response.getData().size(); i++) {
                    dataList.add(response.getData().get(i));
                }

                searchResponse.setData(dataList);
                adapterSearch.notifyItemInserted(dataList.size());

                // setLoaded is reached only after a non-empty page.
                adapterSearch.setLoaded();
            }

            // Ends with a full refresh after the targeted insert and remove notifications.
            adapterSearch.notifyDataSetChanged();
        }
    }

    /**
     * A failed first page shows the error and brings the search button back; a failed later page
     * drops its loading row, so scrolling to the end asks for it again.
     */
    @Override
    public void onError(String error) {

        progressBar.setVisibility(View.GONE);
        if (pageNumber == 1) {
            searchButton.setVisibility(View.VISIBLE);
            ViewUtils.showToast(this, error);
        }
        if (isLoading) {
            isLoading = false;
            adapterSearch.loadFailed(search_list);
        }
    }

    /**
     * Logs the tapped position with the search term, then dispatches on the item's general type,
     * compared case-insensitively: podcast, video or pdf. A null or any other type only logs the
     * event.
     */
    @Override
    public void onAddClick(int position)
    {

        Bundle bundle = new Bundle();
        bundle.putString("search_term", edt_search.getText().toString());
        bundle.putInt("selected_result_number", position);

        this.mFirebaseAnalytics.logEvent("view_search_results", bundle);

        if(dataList.get(position).getSerpTypeGeneral() != null)
        {
            if(dataList.get(position).getSerpTypeGeneral().equalsIgnoreCase("podcast"))
            {
                // The archiveData field must be rebuilt before the intent reads it on the next
                // line.
                setArchiveSearchedData(position);
                startActivity(new Intent(this, ArchiveDetailActivity.class).putExtra("archiveData", archiveData));


            } else if(dataList.get(position).getSerpTypeGeneral().equalsIgnoreCase("video"))
            {
                setVideoSearchedData(position);
                startActivity(new Intent(this, VideoDetailActivity.class).putExtra("videoData", videoData));


            } else if(dataList.get(position).getSerpTypeGeneral().equalsIgnoreCase("pdf"))
            {

                // PDF results go straight to CqRewindActivity with audio URL, PDF URL and air date
                // as separate extras instead of a converted object; missing assets give empty links.
                SearchResponse.Assets pdfAssets = dataList.get(position).getWpItem().getAssets();
                startActivity(new Intent(this, CqRewindActivity.class)
                        .putExtra("audioUrl", pdfAssets != null && pdfAssets.getAudioFile() != null ? pdfAssets.getAudioFile().getAudioFileUrl() : "")
                        .putExtra("pdfUrl", pdfAssets != null ? pdfAssets.getCqrewind_full_url() : "")
                        .putExtra("programAirdateUtc", dataList.get(position).getWpItem().getProgramAirdateUtc()));


            }
        }

    }

    /**
     * Built anew for every podcast tap and passed as the detail screen's extra.
     */
    ArchiveResponse.Datum archiveData = new ArchiveResponse.Datum();
    /**
     * Copies the tapped search item into a fresh archive object field by field. Each value is
     * copied only when present: cmsId only when non-zero, and category only when non-empty.
     * Anything absent keeps the Datum's default. With an empty dataList or a null item, the object
     * stays empty.
     */
    public void setArchiveSearchedData(int position)
    {
        archiveData = new ArchiveResponse.Datum();
        ArchiveResponse.Assets assets = new ArchiveResponse.Assets();
        ArchiveResponse.AudioFile audioFile = new ArchiveResponse.AudioFile();

        if(dataList != null && dataList.size() > 0)
        {
            if(dataList.get(position).getWpItem() != null)
            {
                if(dataList.get(position).getWpItem().getCategory() != null && dataList.get(position).getWpItem().getCategory().size() > 0)
                {
                    archiveData.setCategory(dataList.get(position).getWpItem().getCategory());
                }
                if(dataList.get(position).getWpItem().getCmsId() != 0)
                {
                    archiveData.setCmsId(dataList.get(position).getWpItem().getCmsId());
                }
                if(dataList.get(position).getWpItem().getMainProgramId() != null)
                {
                    archiveData.setMainProgramId(dataList.get(position).getWpItem().getMainProgramId());
                }
                if(dataList.get(position).getWpItem().getTitle() != null)
                {
                    archiveData.setTitle(dataList.get(position).getWpItem().getTitle());
                }
                if(dataList.get(position).getWpItem().getOpenPar() != null)
                {
                    archiveData.setOpenPar(dataList.get(position).getWpItem().getOpenPar());
                }
                if(dataList.get(position).getWpItem().getProgramAirdateUtc() != null)
                {
                    archiveData.setProgramAirdateUtc(dataList.get(position).getWpItem().getProgramAirdateUtc());
                }
                if(dataList.get(position).getWpItem().getCmsPublishDateUtc() != null)
                {
                    archiveData.setCmsPublishDateUtc(dataList.get(position).getWpItem().getCmsPublishDateUtc());
                }
                if(dataList.get(position).getWpItem().getSubtitle() != null)
                {
                    archiveData.setSubtitle(dataList.get(position).getWpItem().getSubtitle());
                }
                if(dataList.get(position).getWpItem().getAssets() != null)
                {
                    if(dataList.get(position).getWpItem().getAssets().getFeaturedImageUrl() != null)
                    {
                        assets.setFeaturedImageUrl(dataList.get(position).getWpItem().getAssets().getFeaturedImageUrl());
                    }
                    if(dataList.get(position).getWpItem().getAssets().getCqrewind_full_url() != null)
                    {
                        assets.setCqrewindFullUrl(dataList.get(position).getWpItem().getAssets().getCqrewind_full_url());
                    }
                    if(dataList.get(position).getWpItem().getAssets().getCqrewind_summary_url() != null)
                    {
                        assets.setCqrewind_summary_url(dataList.get(position).getWpItem().getAssets().getCqrewind_summary_url());
                    }
                    // A null or empty YouTube id is both stored as "".
                    if(dataList.get(position).getWpItem().getAssets().getYoutubeId() != null && !dataList.get(position).getWpItem().getAssets().getYoutubeId().equalsIgnoreCase(""))
                    {
                        assets.setYoutubeId(dataList.get(position).getWpItem().getAssets().getYoutubeId());
                    } else {
                        assets.setYoutubeId("");
                    }
                    if(dataList.get(position).getWpItem().getAssets().getAudioFile() != null)
                    {
                        if(dataList.get(position).getWpItem().getAssets().getAudioFile().getAudioFileUrl() != null)
                        {
                            audioFile.setAudioFileUrl(dataList.get(position).getWpItem().getAssets().getAudioFile().getAudioFileUrl());
                        }
                        if(dataList.get(position).getWpItem().getAssets().getAudioFile().getBookmarks() != null)
                        {
                            List<ArchiveResponse.Bookmark> newList = new ArrayList<>();

                            ArchiveResponse.Bookmark bookmark;
                            // Bookmarks are converted one by one into the archive bookmark type.
                            for(int i = 0; i < dataList.get(position).getWpItem().getAssets().getAudioFile().getBookmarks().size(); i++ )
                            {
                                bookmark = new ArchiveResponse.Bookmark();
                                bookmark.setStart(dataList.get(position).getWpItem().getAssets().getAudioFile().getBookmarks().get(i).getStart());
                                bookmark.setTitle(dataList.get(position).getWpItem().getAssets().getAudioFile().getBookmarks().get(i).getTitle());
                                newList.add(bookmark);
                            }

                            audioFile.setBookmarks(newList);
                        }
                    }
                    // The audio file object is attached even when the source has none, so the
                    // detail screen gets an empty AudioFile rather than none.
                    assets.setAudioFile(audioFile);

                    archiveData.setAssets(assets);
                }
            }

        }
    }

    /**
     * Replaced with a new object on every video tap and passed as the detail screen's extra.
     */
    VideoArchiveResponse.Datum videoData = new VideoArchiveResponse.Datum();
    /**
     * Copies the program id, title, opening paragraph, categories and assets of the tapped item
     * into a fresh video object. Categories are copied one by one into a new list, and an empty
     * list is set when the source has none. Assets are set only when the source has them: the
     * image URL, and the YouTube id as "" when null or empty.
     */
    public void setVideoSearchedData(int position)
    {
        videoData = new VideoArchiveResponse.Datum();
        if(dataList != null && dataList.size() > 0)
        {
            if(dataList.get(position).getWpItem() != null)
            {

                if(dataList.get(position).getWpItem().getMainProgramId() != null)
                {
                    videoData.setMainProgramId(dataList.get(position).getWpItem().getMainProgramId());
                }
                if(dataList.get(position).getWpItem().getTitle() != null)
                {
                    videoData.setTitle(dataList.get(position).getWpItem().getTitle());
                }
                if(dataList.get(position).getWpItem().getOpenPar() != null)
                {
                    videoData.setOpenPar(dataList.get(position).getWpItem().getOpenPar());
                }
                List<String> stringList = new ArrayList<>();
                if(dataList.get(position).getWpItem().getCategory() != null)
                {
                    for(int i = 0; i < dataList.get(position).getWpItem().getCategory().size(); i++ )
                    {
                        stringList.add(dataList.get(position).getWpItem().getCategory().get(i));
                    }
                }
                videoData.setCategory(stringList);

                if(dataList.get(position).getWpItem().getAssets() != null)
                {
                    VideoArchiveResponse.Assets newAssets = new VideoArchiveResponse.Assets();
                    if(dataList.get(position).getWpItem().getAssets().getFeaturedImageUrl() != null)
                    {
                        newAssets.setFeaturedImageUrl(dataList.get(position).getWpItem().getAssets().getFeaturedImageUrl());
                    }
                    if(dataList.get(position).getWpItem().getAssets().getYoutubeId() != null && !dataList.get(position).getWpItem().getAssets().getYoutubeId().equalsIgnoreCase(""))
                    {
                        newAssets.setYoutubeId(dataList.get(position).getWpItem().getAssets().getYoutubeId());
                    } else {
                        newAssets.setYoutubeId("");
                    }
                    videoData.setAssets(newAssets);
                }
            }

        }
    }

    @OnClick(R.id.back)
    void back()
    {
        finish();
    }

    /**
     * Clears the field and resets the views; dataList and pageNumber are kept until the next
     * search resets them.
     */
    @OnClick(R.id.cancel)
    void cancel()
    {
        edt_search.setText("");
        search_list.setVisibility(View.GONE);
        no_results.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.search)
    void search()
    {

        // Only a completely empty field is refused, so text made only of spaces is still searched.
        if(!edt_search.getText().toString().equalsIgnoreCase(""))
        {
            //Do search here
            hideKeyboard(this);

            progressBar.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);

            LinearLayoutManager manager = (LinearLayoutManager)search_list.getLayoutManager();
            // The list is scrolled to the top so a new search starts from the first row.
            manager.scrollToPositionWithOffset(0, 0);

            // The adapter is not notified here; onSuccess refreshes it when the first page
            // arrives.
            dataList.clear();
            pageNumber = 1;
            getdata(pageNumber);
        } else
        {
            ViewUtils.showToast(this, "Please enter the keyword you want to search!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the keyboard each time the screen returns to the foreground.
        hideKeyboard(this);

    }

    /**
     * Static so any activity can use it; flags 0 hides the keyboard without extra conditions.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
