package com.cq.christianquestions.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cq.christianquestions.R;
import com.cq.christianquestions.interfaces.OnLoadMoreListener;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.views.activities.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one video series. Rows are the response's data, read on every call, so the caller may
 * change or replace that list; a null item is the loading row. Tapping a row opens
 * VideoDetailActivity with that item.
 */
public class AdapterVideoArchive extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    /**
     * The next page is asked for once no more than this many rows remain below the last visible
     * one.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    Context context;
    VideoArchiveResponse videoArchiveResponse;
    LayoutInflater inflater;
    /**
     * True for the moments series. Its clips are not numbered episodes, so no episode label is
     * shown.
     */
    boolean isMoments;
    OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when load-more fires and cleared by setLoaded(), so one page is asked for at a time.
     */
    boolean isLoading;
    /**
     * Every item received so far, from updateListData. filter() picks its rows from here.
     */
    List<VideoArchiveResponse.Datum> listData = new ArrayList<>();
    /**
     * The current filter text. While it is not empty no further page is asked for: the filter
     * only looks through what has been received.
     */
    String filterText = "";

    public AdapterVideoArchive(Context context, VideoArchiveResponse videoArchiveResponse, RecyclerView recyclerView, boolean isMoments) {
        this.context = context;
        this.videoArchiveResponse = videoArchiveResponse;
        this.isMoments = isMoments;
        inflater = LayoutInflater.from(context);

        // The caller sets a LinearLayoutManager before creating the adapter.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // An empty list has no end yet: its first page is still on the way.
                if (!isLoading && filterText.isEmpty() && totalItemCount > 0 && totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The page asked for has arrived; the list may ask for the next one.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return videoArchiveResponse.getData().get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = inflater.inflate(R.layout.adapter_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = inflater.inflate(R.layout.adapter_video_archive, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
            return;
        }

        final ViewHolder holder = (ViewHolder) viewHolder;
        VideoArchiveResponse.Datum datum = videoArchiveResponse.getData().get(position);

        if (datum.getAssets() != null && datum.getAssets().getFeaturedImageUrl() != null) {
            Glide.with(context).load(datum.getAssets().getFeaturedImageUrl()).into(holder.iv);
        } else {
            holder.iv.setImageDrawable(null);
        }

        // The label is shown or hidden on every bind, since rows are recycled.
        if (!isMoments && datum.getMainProgramId() != null && !datum.getMainProgramId().equalsIgnoreCase("")) {
            holder.episode_no.setVisibility(View.VISIBLE);
            holder.episode_no.setText(context.getResources().getString(R.string.episode) + " " + datum.getMainProgramId());
        } else {
            holder.episode_no.setVisibility(View.GONE);
        }

        if (datum.getTitle() != null) {
            holder.title.setText(datum.getTitle()
                    .replace("&#8217;", "")
                    .replace("&#8211;", "-")
                    .replace("&#8220;", "")
                    .replace("&#8221;", ""));
        } else {
            holder.title.setText("");
        }

        if (datum.getSubtitle() != null) {
            holder.subtitle.setText(datum.getSubtitle());
        } else {
            holder.subtitle.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "videoData" must match the key VideoDetailActivity reads.
                context.startActivity(new Intent(context, VideoDetailActivity.class)
                        .putExtra("videoData", videoArchiveResponse.getData().get(holder.getAdapterPosition())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoArchiveResponse.getData().size();
    }

    /**
     * Keeps a copy of every item received so far, for filter(). The caller has just refilled the
     * shown rows with all of them, so a filter in force is applied again.
     */
    public void updateListData(List<VideoArchiveResponse.Datum> list) {
        listData = new ArrayList<>(list);
        if (!filterText.isEmpty()) {
            applyFilter();
        }
    }

    /**
     * Shows the received items whose title holds the text, ignoring case. An empty text shows
     * them all.
     */
    public void filter(String text) {
        filterText = text;
        applyFilter();
        notifyDataSetChanged();
    }

    private void applyFilter() {
        videoArchiveResponse.getData().clear();
        for (VideoArchiveResponse.Datum datum : listData) {
            if (filterText.isEmpty() || (datum.getTitle() != null && datum.getTitle().toLowerCase().contains(filterText.toLowerCase()))) {
                videoArchiveResponse.getData().add(datum);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.episode_no)
        TextView episode_no;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The loading row at the end of the list while the next page is fetched.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
