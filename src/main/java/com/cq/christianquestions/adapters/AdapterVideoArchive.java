/*
 * Binds the episodes of one video series into rows of LoadMoreAdapter, which handles paging, the
 * loading row and filtering by title. Each row shows the featured image, an episode label unless
 * this is the moments series, the cleaned title and the subtitle as given. The rows are the
 * response's own data list, and a tap opens the detail screen with the item read back from that
 * list at the tapped position.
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
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.views.activities.VideoDetailActivity;

import java.util.List;

/**
 * Lists one video series, a page at a time (see LoadMoreAdapter). Tapping a row opens
 * VideoDetailActivity with that item.
 */
public class AdapterVideoArchive extends LoadMoreAdapter<VideoArchiveResponse.Datum> {

    /**
     * Kept so that rows() and the tap handler see the same live list that loading appends to and
     * filtering rewrites.
     */
    VideoArchiveResponse videoArchiveResponse;
    /**
     * True for the moments series. Its clips are not numbered episodes, so no episode label is
     * shown.
     */
    boolean isMoments;

    /**
     * isMoments is set only here, so it holds for the adapter's whole life.
     */
    public AdapterVideoArchive(Context context, VideoArchiveResponse videoArchiveResponse, RecyclerView recyclerView, boolean isMoments) {
        super(context, videoArchiveResponse.getData(), recyclerView);
        this.videoArchiveResponse = videoArchiveResponse;
        this.isMoments = isMoments;
    }

    @Override
    List<VideoArchiveResponse.Datum> rows() {
        return videoArchiveResponse.getData();
    }

    @Override
    String titleOf(VideoArchiveResponse.Datum item) {
        return item.getTitle();
    }

    @Override
    RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_video_archive, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder viewHolder, VideoArchiveResponse.Datum datum) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // With no image URL the drawable is cleared, so a recycled row does not keep another
        // video's picture.
        if (datum.getAssets() != null && datum.getAssets().getFeaturedImageUrl() != null) {
            Glide.with(context).load(datum.getAssets().getFeaturedImageUrl()).into(holder.iv);
        } else {
            holder.iv.setImageDrawable(null);
        }

        // The label is shown or hidden on every bind, since rows are recycled.
        if (!isMoments && datum.getMainProgramId() != null && !datum.getMainProgramId().equalsIgnoreCase("")) {
            holder.episode_no.setVisibility(View.VISIBLE);
            // For example, id 7 gives the episode resource text, a space and 7. An empty id hides
            // the label, as a null one does.
            holder.episode_no.setText(context.getResources().getString(R.string.episode) + " " + datum.getMainProgramId());
        } else {
            holder.episode_no.setVisibility(View.GONE);
        }

        if (datum.getTitle() != null) {
            holder.title.setText(plainTitle(datum.getTitle()));
        } else {
            holder.title.setText("");
        }

        // Unlike the title, the subtitle is shown without the character-reference cleanup.
        if (datum.getSubtitle() != null) {
            holder.subtitle.setText(datum.getSubtitle());
        } else {
            holder.subtitle.setText("");
        }

        // The position is read when tapped, so after new pages or a filter the item opened is the
        // one now shown in that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "videoData" must match the key VideoDetailActivity reads.
                context.startActivity(new Intent(context, VideoDetailActivity.class)
                        .putExtra("videoData", videoArchiveResponse.getData().get(holder.getAdapterPosition())));
            }
        });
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
}
