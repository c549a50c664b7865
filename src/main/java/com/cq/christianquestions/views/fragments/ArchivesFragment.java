/*
 * Lists archive entries page by page in a RecyclerView, with a search box that filters the adapter
 * on every keystroke. onCreateView builds the adapter around a shared ArchiveResponse and requests
 * page 1 through an ArchivePresenter. The adapter's load-more callback appends a null loading row
 * and requests the current pageNumber. The presenter answers through onSuccess or onError.
 * onSuccess drops the loading row, appends new items to dataList, copies dataList into the shared
 * response and advances pageNumber; isLoading ties each load-more request to its answer.
 */
package com.cq.christianquestions.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.adapters.AdapterArchive;
import com.cq.christianquestions.interfaces.OnLoadMoreListener;
import com.cq.christianquestions.presenters.archive.ArchivePresenter;
import com.cq.christianquestions.presenters.archive.ArchivePresenterImplt;
import com.cq.christianquestions.presenters.archive.ArchiveView;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.views.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ArchivesFragment extends Fragment implements ArchiveView {
    AdapterArchive adapterArchieve;
    @BindView(R.id.archieve_list)
    RecyclerView archieve_list;

    @BindView(R.id.progress)
    ProgressBar progressbar;
    @BindView(R.id.edt_search)
    EditText edt_search;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * True between a load-more request and its answer, and tells both callbacks that a null
     * loading row sits at the end of the list.
     */
    boolean isLoading;

    /**
     * The adapter is built with this object, so its data list is refilled in place on each answer
     * instead of the object being replaced.
     */
    ArchiveResponse archiveResponse = new ArchiveResponse();
    /**
     * Every item received so far, in page order, and never the null loading row; the shown list is
     * rebuilt from it.
     */
    List<ArchiveResponse.Datum> dataList = new ArrayList<>();

    ArchivePresenter archivePresenter;

    /**
     * Next page to request: it starts at 1 and rises only when a page returns at least one item,
     * so an empty page is asked for again on the next load-more.
     */
    int pageNumber = 1;

    public ArchivesFragment() {
        // Required empty public constructor
    }

    public static ArchivesFragment newInstance() {
        ArchivesFragment fragment = new ArchivesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_archives, container, false);
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        archieve_list.setLayoutManager(mLayoutManager);
        adapterArchieve = new AdapterArchive(getActivity(), archiveResponse, archieve_list);

        archieve_list.setAdapter(adapterArchieve);

        adapterArchieve.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                  @Override
                                                  public void onLoadMore() {
                                                      // Set before the request so the answer knows a null
                                                      // row was added and must be dropped.
                                                      isLoading = true;
                                                      archiveResponse.getData().add(null);
                                                      // Posting defers the insert notice to a later pass
                                                      // of the main thread's queue instead of running it
                                                      // inside the current callback.
                                                      archieve_list.post(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              // size minus 1 is the index of the null row just
                                                              // added; with 50 items it is 50.
                                                              adapterArchieve.notifyItemInserted(archiveResponse.getData().size() - 1);
                                                          }
                                                      });

                                                      // pageNumber already points one past the last
                                                      // non-empty page received.
                                                      getdata(pageNumber);
                                                  }
                                              }
        );

        // First request when the view is created; pageNum 1 makes getdata show the progress bar.
        getdata(pageNumber);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapterArchieve != null)
                    adapterArchieve.filter((s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().setArchivesToolbar();
    }

    /**
     * Creates the presenter on first use and then reuses it; the page number is passed as a
     * string, after a fixed first argument.
     */
    public void getdata(int pageNum) {
        // Only the first page shows the progress bar, and later pages show the loading row
        // instead.
        if (pageNum == 1)
            progressbar.setVisibility(View.VISIBLE);

        if (archivePresenter == null)
            archivePresenter = new ArchivePresenterImplt(this);

        archivePresenter.archive("50", "" + pageNum);
    }


    @Override
    public void onError(String msg) {
        progressbar.setVisibility(View.GONE);
        // A failed page drops its loading row, and the next scroll to the end asks for it again.
        if (isLoading) {
            isLoading = false;
            adapterArchieve.loadFailed(archieve_list);
        }
    }

    /**
     * Example: with 50 items shown and a load-more pending, the list is rebuilt from dataList,
     * which drops the null row at index 50. A page of 50 new items then takes dataList to 100 and
     * pageNumber from 2 to 3.
     */
    @Override
    public void onSuccess(ArchiveResponse archiveResponse) {
        progressbar.setVisibility(View.GONE);
        if (archiveResponse != null) {
            if (archiveResponse.getData() != null && archiveResponse.getData() != null) {
                if (isLoading) {
                    isLoading = false;
                    this.archiveResponse.getData().clear();
                    this.archiveResponse.getData().addAll(dataList);
                    adapterArchieve.updateListData(dataList);
                    // dataList.size() is the old index of the loading row, because the row sat
                    // just after the last real item.
                    adapterArchieve.notifyItemRemoved(dataList.size());

                }

                // An empty page leaves dataList and pageNumber unchanged and skips setLoaded.
                if (archiveResponse.getData().size() > 0) {
                    pageNumber++;
                    for (int i = 0; i < archiveResponse.getData().size(); i++) {
                        dataList.add(archiveResponse.getData().get(i));
                    }
                    this.archiveResponse.getData().clear();
                    this.archiveResponse.getData().addAll(dataList);
                    adapterArchieve.updateListData(dataList);
                    adapterArchieve.notifyItemInserted(dataList.size());
                    adapterArchieve.setLoaded();
                }


                // Runs after every answer whose data list is not null, including an empty page.
                adapterArchieve.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
