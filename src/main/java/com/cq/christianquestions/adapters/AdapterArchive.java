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
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Lists the podcast archive. Rows are the response's data, read on every call, so the caller may
 * change or replace that list; a null item is the loading row. Tapping a row opens
 * ArchiveDetailActivity with that item.
 */
public class AdapterArchive extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    /**
     * The next page is asked for once no more than this many rows remain below the last visible
     * one.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    Context context;
    ArchiveResponse archiveResponse;
    LayoutInflater inflater;
    OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when load-more fires and cleared by setLoaded(), so one page is asked for at a time.
     */
    boolean isLoading;
    /**
     * Every item received so far, from updateListData. filter() picks its rows from here.
     */
    List<ArchiveResponse.Datum> listData = new ArrayList<>();
    /**
     * The current filter text. While it is not empty no further page is asked for: the filter
     * only looks through what has been received.
     */
    String filterText = "";

    public AdapterArchive(Context context, ArchiveResponse archiveResponse, RecyclerView recyclerView) {
        this.context = context;
        this.archiveResponse = archiveResponse;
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
        return archiveResponse.getData().get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = inflater.inflate(R.layout.adapter_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = inflater.inflate(R.layout.adapter_archive, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
            return;
        }

        final ViewHolder holder = (ViewHolder) viewHolder;
        ArchiveResponse.Datum datum = archiveResponse.getData().get(position);

        if (datum.getAssets() != null && datum.getAssets().getFeaturedImageUrl() != null) {
            Glide.with(context).load(datum.getAssets().getFeaturedImageUrl()).into(holder.iv);
        } else {
            holder.iv.setImageDrawable(null);
        }

        // The label is shown or hidden on every bind, since rows are recycled.
        if (datum.getMainProgramId() != null && !datum.getMainProgramId().equalsIgnoreCase("")) {
            holder.episode_no.setVisibility(View.VISIBLE);
            holder.episode_no.setText(context.getResources().getString(R.string.episode) + " " + datum.getMainProgramId());
        } else {
            holder.episode_no.setVisibility(View.GONE);
        }

        if (datum.getTitle() != null) {
            // Only &#8211; becomes "-". The other three entities are removed, and other entities
            // stay unchanged.
            holder.title.setText(datum.getTitle()
                    .replace("&#8217;", "")
                    .replace("&#8211;", "-")
                    .replace("&#8220;", "")
                    .replace("&#8221;", ""));
        } else {
            holder.title.setText("");
        }

        if (datum.getCmsPublishDateUtc() != null) {
            holder.date.setText(getDate(datum.getCmsPublishDateUtc()));
        } else {
            holder.date.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "archiveData" must match the key ArchiveDetailActivity reads.
                context.startActivity(new Intent(context, ArchiveDetailActivity.class)
                        .putExtra("archiveData", archiveResponse.getData().get(holder.getAdapterPosition())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return archiveResponse.getData().size();
    }

    /**
     * Keeps a copy of every item received so far, for filter(). The caller has just refilled the
     * shown rows with all of them, so a filter in force is applied again.
     */
    public void updateListData(List<ArchiveResponse.Datum> list) {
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
        archiveResponse.getData().clear();
        for (ArchiveResponse.Datum datum : listData) {
            if (filterText.isEmpty() || (datum.getTitle() != null && datum.getTitle().toLowerCase().contains(filterText.toLowerCase()))) {
                archiveResponse.getData().add(datum);
            }
        }
    }

    /**
     * Keeps only the date part of the server timestamp, with "-" turned into "/".
     */
    private String getDate(String date) {
        String outputPattern = "yyyy/MM/dd";
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        outputFormat.setTimeZone(TimeZone.getDefault());

        Date parsed = null;
        String output = "00-00-0000 00:00";

        try {
            parsed = inputFormat.parse(date);
            output = outputFormat.format(parsed);
        } catch (Exception e) {
            return output;
        }
        return output;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.episode_no)
        TextView episode_no;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.date)
        TextView date;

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
