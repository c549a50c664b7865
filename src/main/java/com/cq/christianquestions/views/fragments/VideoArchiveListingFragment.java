/*
 * Shows a paged, searchable list of videos from one of four series, chosen by boolean arguments,
 * together with that series' logo. Pages of 20 are requested through the presenter, and results
 * come back to the fragment through the VideoArchiveView callbacks onSuccess and onError. Each
 * page received is appended to dataList, which is then copied into the data list of
 * videoArchiveResponse, the object the adapter was built with. A load-more from the adapter adds a
 * null placeholder row and requests pageNumber, and the next callback takes that row out again.
 */
package com.cq.christianquestions.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.adapters.AdapterVideoArchive;
import com.cq.christianquestions.interfaces.OnLoadMoreListener;
import com.cq.christianquestions.presenters.videoArchive.VideoArchivePresenter;
import com.cq.christianquestions.presenters.videoArchive.VideoArchivePresenterImplt;
import com.cq.christianquestions.presenters.videoArchive.VideoArchiveView;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;

import java.util.ArrayList;
import java.util.List;

public class VideoArchiveListingFragment extends Fragment  implements VideoArchiveView {

    @BindView(R.id.cq_kids)
    ImageView cq_kids;
    @BindView(R.id.cq_bible)
    ImageView cq_bible;
    @BindView(R.id.mtm)
    ImageView mtm ;
    @BindView(R.id.iv_bonus)
    ImageView iv_bonus;
    @BindView(R.id.video_list)
    RecyclerView video_list ;
    @BindView(R.id.progress)
    ProgressBar progressbar ;
    @BindView(R.id.edt_search)
    EditText edt_search ;

    private RecyclerView.LayoutManager mLayoutManager;
    AdapterVideoArchive adapterVideoArchive ;
    /**
     * Handed to the adapter at creation; after that its data list is only cleared and refilled in
     * place, and it briefly ends with a null while a page loads.
     */
    VideoArchiveResponse videoArchiveResponse =new VideoArchiveResponse();
    /**
     * Every item received so far, in page order; the list in videoArchiveResponse is rebuilt from
     * it after each response.
     */
    List<VideoArchiveResponse.Datum>dataList =new ArrayList<VideoArchiveResponse.Datum>() ;
    VideoArchivePresenter videoArchivePresenter ;
    /**
     * Next page to request, starting at 1; it grows only when a page returns at least one item, so
     * an empty page is requested again on the next load-more.
     */
    int pageNumber =1 ;
    /**
     * True from the moment the placeholder row is added until onSuccess or onError handles the
     * reply.
     */
    boolean isLoading;
    /**
     * The series flags are tested in the order kids, bible, moments, bonus, so the first true one
     * decides both the logo and the request. With none set, no logo changes and getdata sends
     * nothing.
     */
    boolean isCqKids;
    boolean isCqBible;
    boolean isMoments ;
    boolean isBonus ;

    public static VideoArchiveListingFragment newInstance() {
        return new VideoArchiveListingFragment();
    }

    public VideoArchiveListingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_archive_listing, container, false);
        ButterKnife.bind(this, view) ;

        // Get Bundled Values
        if(getArguments()!=null){
            // Missing keys read as false.
            isCqKids = getArguments().getBoolean("isCqKids",false);
            isCqBible  =getArguments().getBoolean("isCqBible",false);
            isMoments  =getArguments().getBoolean("isMoments",false);
            isBonus  =getArguments().getBoolean("isBonus",false);
        }

        // Logo Set
        if(isCqKids){
            cq_kids.setVisibility(View.VISIBLE);
            cq_bible.setVisibility(View.GONE);
            mtm.setVisibility(View.GONE);
            iv_bonus.setVisibility(View.GONE);
        }

        else if(isCqBible){
            cq_kids.setVisibility(View.GONE);
            cq_bible.setVisibility(View.VISIBLE);
            mtm.setVisibility(View.GONE);
            iv_bonus.setVisibility(View.GONE);
        }
        else if(isMoments){
            cq_kids.setVisibility(View.GONE);
            cq_bible.setVisibility(View.GONE);
            mtm.setVisibility(View.VISIBLE);
            iv_bonus.setVisibility(View.GONE);
        }
        else if(isBonus){
            cq_kids.setVisibility(View.GONE);
            cq_bible.setVisibility(View.GONE);
            mtm.setVisibility(View.GONE);
            iv_bonus.setVisibility(View.VISIBLE);
        }

        // Set RecyclerView
        mLayoutManager =new LinearLayoutManager(getActivity());
        video_list.setLayoutManager(mLayoutManager) ;
        // Only the moments series passes true as the adapter's last argument.
        if (isMoments) {
            adapterVideoArchive = new AdapterVideoArchive(getActivity(),videoArchiveResponse,video_list,true);
            video_list.setAdapter(adapterVideoArchive);
        }

        else {
            adapterVideoArchive = new AdapterVideoArchive(getActivity(),videoArchiveResponse,video_list,false);
            video_list.setAdapter(adapterVideoArchive);
        }

        // Method Called On Load More
        adapterVideoArchive.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoading =true;
                videoArchiveResponse.getData().add(null);
                // The notify call is posted rather than made directly so it runs after the
                // RecyclerView's current pass, which may be the scroll that triggered this
                // listener.
                video_list.post(new Runnable() {
                    @Override
                    public void run() {
                        adapterVideoArchive.notifyItemInserted(videoArchiveResponse.getData().size() - 1);
                    }
                });

                // pageNumber already points past the last page received, so this asks for the next
                // one.
                getdata(pageNumber) ;
            }
        });

        // Api call to getdata
        getdata(pageNumber) ;

        // Set Text Watcher on Edit Text
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(adapterVideoArchive!=null){
                    String text = s.toString();
                    adapterVideoArchive.filter(text);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Only page 1 shows the progress bar; later pages rely on the placeholder row. The presenter
     * is built on first use and reused, and each request sends 20 and the page as strings with the
     * slug of the first true flag.
     */
    public void getdata(int page){

        if(page==1)
            progressbar.setVisibility(View.VISIBLE);

        if(videoArchivePresenter ==null){
            videoArchivePresenter =new VideoArchivePresenterImplt(this);
        }
        if(isCqKids)
            videoArchivePresenter.videosArchive("20",""+page,"videos-cq-kids");

        else if(isCqBible)
            videoArchivePresenter.videosArchive("20",""+page,"videos-bible-101");

        else if(isMoments)
            videoArchivePresenter.videosArchive("20",""+page,"videos-moments-that-matter");

        else if(isBonus)
            videoArchivePresenter.videosArchive("20",""+page,"videos-bonus-videos");
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess(VideoArchiveResponse response) {

        progressbar.setVisibility(View.GONE);
        if(response!=null && response.getData()!=null){

            // Drop the load-more placeholder row
            if(isLoading){
                isLoading =false ;
                videoArchiveResponse.getData().clear();
                videoArchiveResponse.getData().addAll(dataList);
                adapterVideoArchive.updateListData(dataList);
                adapterVideoArchive.notifyItemRemoved(dataList.size());
            }

            // An empty page leaves pageNumber unchanged and skips setLoaded. Otherwise a second
            // page of 20, for example, makes dataList 40 long and pageNumber 3.
            if(response.getData().size()>0)
            {
                pageNumber ++;
                for(int i=0; i<response.getData().size();i++){
                    dataList.add(response.getData().get(i));
                }
                videoArchiveResponse.getData().clear();
                videoArchiveResponse.getData().addAll(dataList);
                adapterVideoArchive.updateListData(dataList);
                adapterVideoArchive.notifyItemInserted(dataList.size());
                adapterVideoArchive.setLoaded();
            }

            adapterVideoArchive.notifyDataSetChanged();

        }
    }

    @Override
    public void onError(String error) {

        // A first-page failure finds isLoading false, so only the progress bar changes.
        progressbar.setVisibility(View.GONE);
        // A failed page drops its placeholder row, and the next scroll to the end asks for it again.
        if(isLoading){
            isLoading =false ;
            adapterVideoArchive.loadFailed(video_list);
        }
    }
}
