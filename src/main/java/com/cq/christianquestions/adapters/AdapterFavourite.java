/*
 * Shows favourite episodes from a Realm query in a RecyclerView with an episode label, a title
 * with some entities stripped, a subtitle and a reformatted publish date. Tapping the fav icon
 * passes the item's cms id to the OnFavClick callback. Tapping elsewhere on the row opens
 * ArchiveDetailActivity with that id and isFav set to true. filter() replaces the results with a
 * case-insensitive title query on the adapter's own default Realm instance and redraws all rows,
 * and the counts and clicks then follow the filtered results.
 */
package com.cq.christianquestions.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.interfaces.OnFavClick;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteList;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AdapterFavourite extends RecyclerView.Adapter<AdapterFavourite.ViewHolder> {

    Context context;
    /**
     * Reassigned by filter(), so positions always index the most recently set results.
     */
    RealmResults<RealmFavouriteList> realmFavouriteList;
    /**
     * Default Realm instance opened in the constructor and used only for filter() queries.
     */
    Realm realm;
    LayoutInflater inflater;
    OnFavClick onFavClick;

    public AdapterFavourite(Context context, RealmResults<RealmFavouriteList> realmFavouriteList, OnFavClick onFavClick) {
        this.context = context;
        this.realmFavouriteList = realmFavouriteList;
        this.onFavClick = onFavClick;
        realm = Realm.getDefaultInstance();
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AdapterFavourite.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_favourite, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterFavourite.ViewHolder holder, final int position) {
        // A field whose value is null is cleared, so a recycled row keeps none of the previous
        // item's text.
        if (realmFavouriteList.get(position).getMainProgramId() != null) {
            // E.g. with an episode resource of "Episode" and main program id 512 the row shows
            // "Episode 512".
            holder.episode_no.setText(context.getResources().getString(R.string.episode) + " " + realmFavouriteList.get(position).getMainProgramId());
        } else {
            holder.episode_no.setText("");
        }
        if (realmFavouriteList.get(position).getTitle() != null) {
            // Only &#8211; becomes "-". The other three entities are removed, and other entities
            // stay unchanged.
            holder.title.setText(realmFavouriteList.get(position).getTitle()
                    .replace("&#8217;", "")
                    .replace("&#8211;","-")
                    .replace("&#8220;","")
                    .replace("&#8221;",""));
        } else {
            holder.title.setText("");
        }
        if (realmFavouriteList.get(position).getSubtitle() != null) {
            holder.subtitle.setText(realmFavouriteList.get(position).getSubtitle());
        } else {
            holder.subtitle.setText("");
        }
        if (realmFavouriteList.get(position).getCmsPublishDateUtc() != null) {
            holder.date.setText(getDate(realmFavouriteList.get(position).getCmsPublishDateUtc()));
        } else {
            holder.date.setText("");
        }

        // The fav icon has its own listener, and the cms id is taken from the current list when
        // the icon is tapped. What happens to the favourite is left to the OnFavClick
        // implementation.
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavClick.OnFavClick(realmFavouriteList.get(position).getCmsId());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives "isFav" true and the item's cms id under "cms_id".
                context.startActivity(new Intent(context, ArchiveDetailActivity.class).putExtra("isFav", true).putExtra("cms_id", realmFavouriteList.get(position).getCmsId()));
            }
        });


    }

    @Override
    public int getItemCount() {
        // After filter() this counts only the favourites whose title matched.
        return realmFavouriteList.size();
    }

    /**
     * Converts a timestamp of the form yyyy-MM-ddTHH:mm:ss.SSS to year/month/day with slashes and
     * drops the time.
     */
    private String getDate(String date) {
        String outputPattern = "yyyy/MM/dd";
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        // Parsing also uses the default zone, so formatting prints the same calendar day that was
        // parsed.
        outputFormat.setTimeZone(TimeZone.getDefault());

        Date parsed = null;
        // Returned unchanged when parse or format throws, e.g. for input without milliseconds.
        // Trailing text after the milliseconds is ignored by parse.
        String output = "00-00-0000 00:00";

        try {
            parsed = inputFormat.parse(date);
            output = outputFormat.format(parsed);
        } catch (Exception e) {
            return output;
        }
        return output;
    }

    public void filter(String query) {
        // Queries all RealmFavouriteList objects afresh rather than filtering the current list, so
        // each call starts from every stored favourite.
        realmFavouriteList = realm.where(RealmFavouriteList.class).contains("title", query, Case.INSENSITIVE).findAll();
        // Full redraw because both the number of rows and the item at each position may change.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.episode_no)
        TextView episode_no;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.fav)
        ImageView fav;

        /**
         * Fetched with findViewById rather than ButterKnife, so they are null if the layout lacks
         * these ids. They are public for code outside the holder.
         */
        public RelativeLayout viewForeground;
        public RelativeLayout viewBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewForeground = itemView.findViewById(R.id.view_foreground);
            viewBackground = itemView.findViewById(R.id.view_background);
        }
    }
}
