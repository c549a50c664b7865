package com.cq.christianquestions.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cq.christianquestions.R;
import com.cq.christianquestions.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the paged lists (archive, video series, search) share. Rows are the response's data, read
 * on every call, so the caller may change or replace that list; a null item is the loading row at
 * the end. A scroll listener asks for the next page near the end of the list, one page at a time
 * until setLoaded().
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    /**
     * The next page is asked for once no more than this many rows remain below the last visible
     * one.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    Context context;
    LayoutInflater inflater;
    OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when load-more fires and cleared by setLoaded(), so one page is asked for at a time.
     */
    boolean isLoading;
    /**
     * Every item received so far, from updateListData. filter() picks its rows from here.
     */
    List<T> listData;
    /**
     * The current filter text. While it is not empty no further page is asked for: the filter
     * only looks through what has been received.
     */
    String filterText = "";

    /**
     * The rows already received count as received: a list shown again by back keeps its rows, and
     * the filter that its restored search text runs picks from them.
     */
    LoadMoreAdapter(Context context, List<T> receivedRows, RecyclerView recyclerView) {
        this.context = context;
        listData = new ArrayList<>(receivedRows);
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

    /**
     * The rows shown: the response's data.
     */
    abstract List<T> rows();

    /**
     * The title that filter() looks in.
     */
    abstract String titleOf(T item);

    abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    abstract void onBindItem(RecyclerView.ViewHolder holder, T item);

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The page asked for has arrived; the list may ask for the next one.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * The page asked for has failed: the loading row goes, and the next scroll to the end asks for
     * it again. setLoaded is posted behind the layout that removes the row, whose own scroll report
     * must not ask for the page again at once.
     */
    public void loadFailed(RecyclerView recyclerView) {
        rows().remove(null);
        notifyDataSetChanged();
        recyclerView.post(this::setLoaded);
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.adapter_loading, parent, false));
        }
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
        } else {
            onBindItem(viewHolder, rows().get(position));
        }
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    /**
     * Keeps a copy of every item received so far, for filter(). The caller has just refilled the
     * shown rows with all of them, so a filter in force is applied again.
     */
    public void updateListData(List<T> list) {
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
        rows().clear();
        for (T item : listData) {
            if (filterText.isEmpty() || (titleOf(item) != null && titleOf(item).toLowerCase().contains(filterText.toLowerCase()))) {
                rows().add(item);
            }
        }
    }

    /**
     * Removes the numeric character references for quotes and turns "&#8211;" into "-", as the
     * other screens do before showing a title.
     */
    static String plainTitle(String title) {
        return title.replace("&#8217;", "").replace("&#8211;", "-").replace("&#8220;", "").replace("&#8221;", "");
    }

    /**
     * The loading row at the end of the list while the next page is fetched.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
