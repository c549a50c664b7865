/*
 * Binds podcast archive items into rows of LoadMoreAdapter, which supplies paging, the loading row
 * and the title filter. Each row shows the featured image, an episode label built from the main
 * program id, the cleaned title and the publish date cut to year, month and day. The rows are the
 * archive response's own data list, so new pages or a filter change what is shown, and a tap reads
 * its item back from that same list.
 */
package com.cq.christianquestions.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cq.christianquestions.R;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Lists the podcast archive, a page at a time (see LoadMoreAdapter). Tapping a row opens
 * ArchiveDetailActivity with that item.
 */
public class AdapterArchive extends LoadMoreAdapter<ArchiveResponse.Datum> {

    /**
     * Held so that rows() and the tap handler both read the live data list, which loading appends
     * to and the filter rewrites in place.
     */
    ArchiveResponse archiveResponse;

    public AdapterArchive(Context context, ArchiveResponse archiveResponse, RecyclerView recyclerView) {
        // The base class copies these rows as the items received so far, so it must get the data
        // list before any filter runs.
        super(context, archiveResponse.getData(), recyclerView);
        this.archiveResponse = archiveResponse;
    }

    @Override
    List<ArchiveResponse.Datum> rows() {
        return archiveResponse.getData();
    }

    @Override
    String titleOf(ArchiveResponse.Datum item) {
        return item.getTitle();
    }

    @Override
    RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_archive, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder viewHolder, ArchiveResponse.Datum datum) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The assets and the URL may each be null; clearing the drawable in that case keeps a
        // recycled row from showing another item's image.
        if (datum.getAssets() != null && datum.getAssets().getFeaturedImageUrl() != null) {
            Glide.with(context).load(datum.getAssets().getFeaturedImageUrl()).into(holder.iv);
        } else {
            holder.iv.setImageDrawable(null);
        }

        // The label is shown or hidden on every bind, since rows are recycled.
        if (datum.getMainProgramId() != null && !datum.getMainProgramId().equalsIgnoreCase("")) {
            holder.episode_no.setVisibility(View.VISIBLE);
            // For id 42 the label reads the episode string resource, a space, then 42.
            holder.episode_no.setText(context.getResources().getString(R.string.episode) + " " + datum.getMainProgramId());
        } else {
            holder.episode_no.setVisibility(View.GONE);
        }

        if (datum.getTitle() != null) {
            holder.title.setText(plainTitle(datum.getTitle()));
        } else {
            holder.title.setText("");
        }

        if (datum.getCmsPublishDateUtc() != null) {
            holder.date.setText(getDate(datum.getCmsPublishDateUtc()));
        } else {
            holder.date.setText("");
        }

        // getAdapterPosition is read at tap time rather than the bound index, so after pages are
        // added or the filter changes, the tap opens the item now in that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "archiveData" must match the key ArchiveDetailActivity reads.
                context.startActivity(new Intent(context, ArchiveDetailActivity.class)
                        .putExtra("archiveData", archiveResponse.getData().get(holder.getAdapterPosition())));
            }
        });
    }

    /**
     * Keeps only the date part of the server timestamp, with "-" turned into "/".
     */
    private String getDate(String date) {
        // Example: "2021-05-03T14:20:00.000" becomes "2021/05/03". Both formats use the default
        // time zone, so the calendar date stays as written.
        String outputPattern = "yyyy/MM/dd";
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        outputFormat.setTimeZone(TimeZone.getDefault());

        Date parsed = null;
        // Returned when parsing fails, for example when the milliseconds part is missing, so a bad
        // timestamp shows this text instead of throwing.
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
}
