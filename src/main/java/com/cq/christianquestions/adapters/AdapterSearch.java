/*
 * Binds search results into rows of LoadMoreAdapter. Each row shows the result type in capitals,
 * the cleaned title, and the snippet's markup rendered as styled text. Where a tap leads is left
 * to the callback, which receives only the row position.
 */
package com.cq.christianquestions.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.interfaces.onAddClick;
import com.cq.christianquestions.response.search.SearchResponse;

import java.util.List;

/**
 * Lists search results, a page at a time (see LoadMoreAdapter). A tap reports the row's position
 * to onAddClick, which decides the screen by the result's type.
 */
public class AdapterSearch extends LoadMoreAdapter<SearchResponse.Datum> {

    /**
     * rows() returns this response's data list itself, so paging and filtering change it in place.
     */
    SearchResponse searchResponse;
    onAddClick onAddClick;

    public AdapterSearch(Context context, SearchResponse searchResponse, RecyclerView recyclerView, onAddClick onAddClick) {
        super(context, searchResponse.getData(), recyclerView);
        this.searchResponse = searchResponse;
        this.onAddClick = onAddClick;
    }

    @Override
    List<SearchResponse.Datum> rows() {
        return searchResponse.getData();
    }

    @Override
    String titleOf(SearchResponse.Datum item) {
        return item.getTitle();
    }

    @Override
    RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_search, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder viewHolder, SearchResponse.Datum datum) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // The type ("podcast", "video", "pdf") tells what a tap opens.
        if (datum.getSerpTypeGeneral() != null) {
            // For example "video" is shown as "VIDEO".
            holder.type.setText(datum.getSerpTypeGeneral().toUpperCase());
        } else {
            holder.type.setText("");
        }

        if (datum.getTitle() != null) {
            holder.title.setText(plainTitle(datum.getTitle()));
        } else {
            holder.title.setText("");
        }

        // The snippet comes with markup, such as the highlighted search words.
        if (datum.getHtmlSnippet() != null) {
            // Tags are applied as styling and character references are decoded, so the snippet
            // needs no plainTitle cleanup.
            holder.snippet.setText(Html.fromHtml(datum.getHtmlSnippet()));
        } else {
            holder.snippet.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time and indexes the shown rows, which under a
                // filter are a subset of the received results, so the callback must look it up in
                // the same list.
                onAddClick.onAddClick(holder.getAdapterPosition());
            }
        });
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
}
