package com.cq.christianquestions.views.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.adapters.AdapterFavourite;
import com.cq.christianquestions.interfaces.OnFavClick;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteList;
import com.cq.christianquestions.utils.MessageEvent;
import com.cq.christianquestions.views.activities.MainActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the favourites stored in Realm, filtered by title from the search box. The row's fav icon
 * removes that favourite. The list reloads when the detail screens post "refresh_fav_list".
 */
public class FavouriteFragment extends Fragment implements OnFavClick {
    @BindView(R.id.favouriteList)
    RecyclerView favouriteList;

    @BindView(R.id.edt_search)
    EditText edt_search;

    AdapterFavourite adapterFavourite;

    RealmResults<RealmFavouriteList> realmFavouriteList;
    Realm realm;

    public FavouriteFragment() {
        // Required empty public constructor
    }

    public static FavouriteFragment newInstance() {
        FavouriteFragment fragment = new FavouriteFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        ButterKnife.bind(this, view);

        realm = Realm.getDefaultInstance();

        favouriteList.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadFavourites();

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapterFavourite != null)
                    adapterFavourite.filter((s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    /**
     * Sets a new adapter over every stored favourite, then narrows it to the search text if any is
     * typed, so a reload keeps the filter the user sees.
     */
    public void loadFavourites() {
        realmFavouriteList = realm.where(RealmFavouriteList.class).findAll();
        adapterFavourite = new AdapterFavourite(getActivity(), realmFavouriteList, this);
        favouriteList.setAdapter(adapterFavourite);
        if (edt_search.getText().length() > 0)
            adapterFavourite.filter(edt_search.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky event posted while this fragment was not registered is delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().setFavToolbar();
    }

    /**
     * Reloads the list after a favourite was removed on a detail screen. The sticky event is then
     * removed, so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("refresh_fav_list".equals(event.message)) {
            loadFavourites();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Deletes every stored favourite with this cmsId, as the detail screens do, and redraws the
     * list. The adapter's results are live, so the removed row is gone from them.
     */
    @Override
    public void OnFavClick(final String cmsId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<RealmFavouriteList> result = realm.where(RealmFavouriteList.class)
                        .equalTo("cmsId", cmsId).findAll();
                if (result != null) {
                    result.clear();
                }
            }
        });
        adapterFavourite.notifyDataSetChanged();
    }
}
