/*
 * Lists the bookmarks of a downloaded item from a RealmList in a RecyclerView, showing each
 * bookmark's title and start time. It hands the start time and title of a tapped row to the
 * OnChapterClick callback supplied by the caller. Rows use the adapter_chapters layout and are
 * bound through ButterKnife in ViewHolder.
 */
package com.cq.christianquestions.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.interfaces.OnChapterClick;
import com.cq.christianquestions.realm.realmmodel.RealmDownloadedBookmark;

import io.realm.RealmList;

public class AdapterDownloadedChaptersRealm extends RecyclerView.Adapter<AdapterDownloadedChaptersRealm.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * Read directly by position on every bind and click, so changes to this list show up only
     * after the adapter is notified.
     */
    RealmList<RealmDownloadedBookmark> realmDownloadedBookmarks;
    OnChapterClick onChapterClick;


    public AdapterDownloadedChaptersRealm(Context context, RealmList<RealmDownloadedBookmark> realmDownloadedBookmarks, OnChapterClick onChapterClick) {
        this.context = context;
        this.realmDownloadedBookmarks = realmDownloadedBookmarks;
        this.onChapterClick = onChapterClick;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_chapters, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Unlike AdapterDownloaded, a null value is skipped rather than cleared, so the TextView
        // keeps whatever text it already had.
        if (realmDownloadedBookmarks.get(position).getTitle() != null) {
            holder.title.setText(realmDownloadedBookmarks.get(position).getTitle());
        }
        if (realmDownloadedBookmarks.get(position).getStartTime() != null) {
            holder.start.setText(realmDownloadedBookmarks.get(position).getStartTime());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start time goes first and title second. Both are read at tap time and passed
                // without the null checks used above, so either may arrive as null.
                onChapterClick.OnChapterClick(realmDownloadedBookmarks.get(position).getStartTime(), realmDownloadedBookmarks.get(position).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the bookmark list.
        return realmDownloadedBookmarks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.start)
        TextView start;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
