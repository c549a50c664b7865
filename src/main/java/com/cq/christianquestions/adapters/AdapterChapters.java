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
import com.cq.christianquestions.response.archive.ArchiveResponse;

import java.util.List;

/**
 * Shows the chapter bookmarks of an archive item. A tap passes the chapter's start time and title
 * to OnChapterClick.
 */
public class AdapterChapters extends RecyclerView.Adapter<AdapterChapters.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * The list is read on every bind and count. Nothing here calls notify, so the owner must
     * announce changes.
     */
    List<ArchiveResponse.Bookmark> bookmarks;
    OnChapterClick onChapterClick;


    public AdapterChapters(Context context, List<ArchiveResponse.Bookmark> bookmarks, OnChapterClick onChapterClick) {
        this.context = context;
        this.bookmarks = bookmarks;
        this.onChapterClick = onChapterClick;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same adapter_chapters layout as the two Realm chapter adapters, needing the ids title
        // and start.
        View view = inflater.inflate(R.layout.adapter_chapters, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (bookmarks.get(position).getTitle() != null) {
            holder.title.setText(bookmarks.get(position).getTitle());
        }
        if (bookmarks.get(position).getStart() != null) {
            // The start time is shown as received, unformatted.
            holder.start.setText(bookmarks.get(position).getStart());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the display is guarded, so the callback may get a null start time or title.
                onChapterClick.OnChapterClick(bookmarks.get(position).getStart(), bookmarks.get(position).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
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
