/*
 * Shows downloaded episodes from a Realm query in a RecyclerView. Each row gets an episode label,
 * a title with some HTML entities stripped, a subtitle and a reformatted publish date, and tapping
 * a row opens DownloadedDetailActivity with the item's cms id. filter() replaces the displayed
 * results with a fresh case-insensitive title query on the adapter's own default Realm instance
 * and redraws every row. After that, getItem, getItemCount and click handling all read the
 * filtered results. ViewHolder binds its views through ButterKnife when it is constructed.
 */
package com.cq.christianquestions.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.realm.realmmodel.RealmDownloadedList;
import com.cq.christianquestions.views.activities.DownloadedDetailActivity;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AdapterDownloaded extends RecyclerView.Adapter<AdapterDownloaded.ViewHolder> {

    Context context;
    /**
     * Rows currently displayed; filter() reassigns this field, so positions always index whichever
     * results were set last.
     */
    RealmResults<RealmDownloadedList> realmDownloadedList;
    /**
     * Default Realm instance opened in the constructor and used only by filter() for its queries.
     */
    Realm realm;
    LayoutInflater inflater;

    public AdapterDownloaded(Context context, RealmResults<RealmDownloadedList> realmDownloadedList) {
        this.context = context;
        this.realmDownloadedList = realmDownloadedList;
        realm = Realm.getDefaultInstance();
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AdapterDownloaded.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_downloaded, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterDownloaded.ViewHolder holder, final int position) {

        // A field whose value is null is cleared, so a recycled row keeps none of the text its
        // previous item set.
        if (realmDownloadedList.get(position).getMainProgramId() != null) {
            // The label is the episode string resource, a space, then the id; e.g. with a resource
            // value of "Episode" and id 512 the text is "Episode 512".
            holder.episode_no.setText(context.getResources().getString(R.string.episode) + " " + realmDownloadedList.get(position).getMainProgramId());
        } else {
            holder.episode_no.setText("");
        }
        if (realmDownloadedList.get(position).getTitle() != null) {
            // Only &#8211; is turned into "-". The other three entities are removed, and any other
            // entity passes through unchanged.
            holder.title.setText(realmDownloadedList.get(position).getTitle()
                    .replace("&#8217;", "")
                    .replace("&#8211;","-")
                    .replace("&#8220;","")
                    .replace("&#8221;",""));
        } else {
            holder.title.setText("");
        }
        if (realmDownloadedList.get(position).getSubtitle() != null) {
            holder.subtitle.setText(realmDownloadedList.get(position).getSubtitle());
        } else {
            holder.subtitle.setText("");
        }
        if (realmDownloadedList.get(position).getCmsPublishDateUtc() != null) {
            holder.date.setText(getDate(realmDownloadedList.get(position).getCmsPublishDateUtc()));
        } else {
            holder.date.setText("");
        }

        // The cms id is looked up when the row is tapped, from the list held at that moment, and
        // reaches the detail screen under the "cms_id" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DownloadedDetailActivity.class).putExtra("cms_id", realmDownloadedList.get(position).getCmsId()));
            }
        });


    }

    @Override
    public int getItemCount() {
        // After filter() this is the number of matching titles rather than the size of the list
        // given to the constructor.
        return realmDownloadedList.size();
    }

    /**
     * The row shown at this position: after filter(), taken from the filtered results.
     */
    public RealmDownloadedList getItem(int position) {
        return realmDownloadedList.get(position);
    }

    /**
     * Parses a timestamp of the form yyyy-MM-ddTHH:mm:ss.SSS and returns only its year/month/day
     * part with slashes. The time of day is dropped.
     */
    private String getDate(String date) {
        String outputPattern = "yyyy/MM/dd";
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        // The input format also uses the default zone, so the parsed instant is printed back in
        // the same zone and the day does not shift.
        outputFormat.setTimeZone(TimeZone.getDefault());

        Date parsed = null;
        // Returned as-is when parsing throws, e.g. for a string without the milliseconds part.
        // Text after the milliseconds, such as a zone suffix, is ignored by parse and does not
        // cause this fallback.
        String output = "00-00-0000 00:00";

        try {
            parsed = inputFormat.parse(date);
            output = outputFormat.format(parsed);
        } catch (Exception e) {
            return output;
        }
        return output;
    }


    /**
     * Runs a new query over all RealmDownloadedList objects in the default Realm instead of
     * narrowing the current list, so each call starts again from every stored row.
     */
    public void filter(String query) {
        realmDownloadedList = realm.where(RealmDownloadedList.class).contains("title", query, Case.INSENSITIVE).findAll();
        // A full refresh is used because both the row count and which items sit at each position
        // can change.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.episode_no)
        TextView episode_no;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.cq_rewind)
        ImageView cq_rewind;

        /**
         * Found with plain findViewById rather than ButterKnife, so a layout lacking these ids
         * leaves them null instead of throwing. They are public for use outside the holder.
         */
        public LinearLayout viewForeground;
        public RelativeLayout viewBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewForeground = itemView.findViewById(R.id.view_foreground);
            viewBackground = itemView.findViewById(R.id.view_background);
        }
    }
}
