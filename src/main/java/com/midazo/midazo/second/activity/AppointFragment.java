/*
 * Fragment that inflates a list inside a pull-to-refresh container and attaches an AppointAdapter
 * built with a null list. Both the header and footer listeners only finish their indicators, so
 * pulling requests no data and changes nothing in the list.
 */
package com.midazo.midazo.second.activity;

import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.FragmentAppointBinding;
import com.midazo.midazo.second.adapter.AppointAdapter;

public class AppointFragment extends Fragment {
    private Context context;
    private FragmentAppointBinding binding;
    private AppointAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned root view to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_appoint, container, false);
        // The hosting activity is read before initList, which needs it to build the adapter.
        context = getActivity();
        initList();
        return binding.getRoot();
    }

    private void initList() {
        binding.refresh.setOnHeaderRefreshListener(view -> {
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            closeRefreshOrLoad();
        });
        adapter = new AppointAdapter(context, null);
        binding.list.setAdapter(adapter);
    }

    private void closeRefreshOrLoad() {
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }
}
