/*
 * Binds the home screen's coming-up episodes into rows and reports taps on a row's add or
 * checkmark icon, by row index, to the two callbacks. Reminder state is not kept here. Each bind
 * parses the JSON list saved in preferences and pairs its entries with rows by index, so that list
 * and comingUpList must stay in the same order. The episode list is held by reference and is never
 * changed here.
 */
package com.cq.christianquestions.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.interfaces.OnCheckmarkClick;
import com.cq.christianquestions.interfaces.onAddClick;
import com.cq.christianquestions.model.Reminder;
import com.cq.christianquestions.response.homescreen.ComingUpResponse;
import com.cq.christianquestions.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the coming-up episodes on the home screen. Each row shows either the add icon or the
 * checkmark, from the reminder stored under "reminderList" at the row's own index.
 */
public class AdapterHomeComingUp extends RecyclerView.Adapter<AdapterHomeComingUp.ViewHolder> {

    Context context;
    /**
     * Read on every bind and count; its order fixes which stored reminder each row shows.
     */
    List<ComingUpResponse.Datum> comingUpList;
    LayoutInflater inflater;
    onAddClick onAddClick;
    OnCheckmarkClick onCheckmarkClick;

    public AdapterHomeComingUp(Context context, List<ComingUpResponse.Datum> comingUpList, onAddClick onAddClick, OnCheckmarkClick onCheckmarkClick) {
        this.context = context;
        this.comingUpList = comingUpList;
        this.onAddClick = onAddClick;
        this.onCheckmarkClick = onCheckmarkClick;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AdapterHomeComingUp.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_home_coming_up, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHomeComingUp.ViewHolder holder, final int position) {
        if (comingUpList.get(position).getMainProgramId() != null) {
            holder.episode_no.setText(context.getResources().getString(R.string.episode) + " " + comingUpList.get(position).getMainProgramId());
        }
        if (comingUpList.get(position).getTitle() != null) {
            // Quote references are dropped and the dash reference becomes "-", the same cleanup as
            // LoadMoreAdapter.plainTitle.
            holder.title.setText(comingUpList.get(position).getTitle()
                    .replace("&#8217;", "")
                    .replace("&#8211;","-")
                    .replace("&#8220;","")
                    .replace("&#8221;",""));
        }
        if (comingUpList.get(position).getProgramAirdateUtc() != null) {
            // The air date is shown as ViewUtils.getUTCTOLOCAL returns it.
            holder.date.setText(ViewUtils.getUTCTOLOCAL(comingUpList.get(position).getProgramAirdateUtc()));
        }

        // The stored list holds one entry per row index (HomeFragment.setReminder pads it), so the
        // checkmark shows only when an entry exists at this index and is set. It is re-read on
        // every bind, as HomeFragment calls notifyDataSetChanged after each change.
        ArrayList<Reminder> reminderArrayList = new Gson().fromJson(Prefs.getString("reminderList", ""), new TypeToken<ArrayList<Reminder>>() {
        }.getType());
        // A missing or empty stored list leaves the parsed list null, and every row then shows the
        // add icon. A list shorter than the episodes gives the extra rows the add icon too: with
        // three saved entries, the rows at index 3 and beyond show add.
        if (reminderArrayList != null && position < reminderArrayList.size() && reminderArrayList.get(position).isReminderSet()) {
            holder.iv_add.setVisibility(View.GONE);
            holder.iv_checkmark.setVisibility(View.VISIBLE);
        } else {
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_checkmark.setVisibility(View.GONE);
        }

        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound index is what the callbacks use to find both the episode and its
                // stored reminder.
                onAddClick.onAddClick(position);
            }
        });

        holder.iv_checkmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets the same bound index as the add icon.
                onCheckmarkClick.onCheckmarkClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per episode; the stored reminders do not change the count.
        return comingUpList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.episode_no)
        TextView episode_no;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.iv_add)
        ImageView iv_add;
        @BindView(R.id.iv_checkmark)
        ImageView iv_checkmark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
