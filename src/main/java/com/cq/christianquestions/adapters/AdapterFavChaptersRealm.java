/*
 * Lists the bookmarks of a favourite item from a RealmList, showing each bookmark's title and
 * start time in the adapter_chapters layout. It reports a tapped row's start time and title to the
 * OnChapterClick callback given at construction. Its behavior matches
 * AdapterDownloadedChaptersRealm, but it reads RealmFavouriteBookmark objects.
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
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteBookmark;

import io.realm.RealmList;

public class AdapterFavChaptersRealm extends RecyclerView.Adapter<AdapterFavChaptersRealm.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * Indexed by adapter position on every bind and click, and never replaced after construction.
     */
    RealmList<RealmFavouriteBookmark> realmFavouriteBookmarks;
    OnChapterClick onChapterClick;


    public AdapterFavChaptersRealm(Context context, RealmList<RealmFavouriteBookmark> realmFavouriteBookmarks, OnChapterClick onChapterClick) {
        this.context = context;
        this.realmFavouriteBookmarks = realmFavouriteBookmarks;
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
        // A null title or start time is skipped, not cleared, so the view keeps any text it
        // already showed.
        if (realmFavouriteBookmarks.get(position).getTitle() != null) {
            holder.title.setText(realmFavouriteBookmarks.get(position).getTitle());
        }
        if (realmFavouriteBookmarks.get(position).getStartTime() != null) {
            holder.start.setText(realmFavouriteBookmarks.get(position).getStartTime());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments are start time then title, fetched when tapped and not null-checked,
                // so either can be null.
                onChapterClick.OnChapterClick(realmFavouriteBookmarks.get(position).getStartTime(), realmFavouriteBookmarks.get(position).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the bookmark list's current size.
        return realmFavouriteBookmarks.size();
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
