package com.cq.christianquestions.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.interfaces.OnLoadMoreListener;
import com.cq.christianquestions.interfaces.onAddClick;
import com.cq.christianquestions.response.search.SearchResponse;

/**
 * Lists search results. Rows are the response's data, read on every call, since the caller
 * replaces that list; a null item is the loading row. A tap reports the row's position to
 * onAddClick, which decides the screen by the result's type.
 */
public class AdapterSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    /**
     * The next page is asked for once no more than this many rows remain below the last visible
     * one.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    Context context;
    SearchResponse searchResponse;
    LayoutInflater inflater;
    onAddClick onAddClick;
    OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when load-more fires and cleared by setLoaded(), so one page is asked for at a time.
     */
    boolean isLoading;

    public AdapterSearch(Context context, SearchResponse searchResponse, RecyclerView recyclerView, onAddClick onAddClick) {
        this.context = context;
        this.searchResponse = searchResponse;
        this.onAddClick = onAddClick;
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
                if (!isLoading && totalItemCount > 0 && totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD)) {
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
        return searchResponse.getData().get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = inflater.inflate(R.layout.adapter_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = inflater.inflate(R.layout.adapter_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
            return;
        }

        final ViewHolder holder = (ViewHolder) viewHolder;
        SearchResponse.Datum datum = searchResponse.getData().get(position);

        // The type ("podcast", "video", "pdf") tells what a tap opens.
        if (datum.getSerpTypeGeneral() != null) {
            holder.type.setText(datum.getSerpTypeGeneral().toUpperCase());
        } else {
            holder.type.setText("");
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

        // The snippet comes with markup, such as the highlighted search words.
        if (datum.getHtmlSnippet() != null) {
            holder.snippet.setText(Html.fromHtml(datum.getHtmlSnippet()));
        } else {
            holder.snippet.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick.onAddClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchResponse.getData().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.snippet)
        TextView snippet;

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
