/*
 * Binds the home screen's latest videos into rows of a thumbnail and a cleaned title, and opens
 * the detail screen for a tapped row. The list is held by reference and read on every bind and
 * count, so the owner must notify after changing it.
 */
package com.cq.christianquestions.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
 * Lists the latest videos on the home screen. Tapping a row opens VideoDetailActivity with that
 * row's item.
 */
public class AdapterHomeVideos extends RecyclerView.Adapter<AdapterHomeVideos.ViewHolder> {

    Context context;
    /**
     * Never copied or changed here.
     */
    List<VideoArchiveResponse.Datum> videoList;
    LayoutInflater inflater;

    public AdapterHomeVideos(Context context, List<VideoArchiveResponse.Datum> videoList) {
        this.context = context;
        this.videoList = videoList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AdapterHomeVideos.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_home_videos, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHomeVideos.ViewHolder holder, final int position) {
        // Glide loads the featured image only when both the assets and its URL are present.
        if (videoList.get(position).getAssets() != null && videoList.get(position).getAssets().getFeaturedImageUrl() != null) {
            Glide.with(context)
                    .load(videoList.get(position).getAssets().getFeaturedImageUrl())
                    .into(holder.thumbnail);
        }
        if (videoList.get(position).getTitle() != null) {
            // Example: "Peter&#8217;s Call &#8211; Part 1" is shown as "Peters Call - Part 1",
            // since quote references are dropped rather than replaced.
            holder.title.setText(videoList.get(position).getTitle()
                    .replace("&#8217;", "")
                    .replace("&#8211;","-")
                    .replace("&#8220;","")
                    .replace("&#8221;",""));
        }

        // The listener keeps the position bound here. The item it hands over must be Serializable
        // or Parcelable, or putExtra would not accept it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "videoData" must match the key VideoDetailActivity reads.
                context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("videoData", videoList.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Holds the thumbnail and title views, bound by ButterKnife from the row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
