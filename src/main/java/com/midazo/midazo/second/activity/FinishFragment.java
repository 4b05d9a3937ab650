/*
 * Hosts a pull-to-refresh list backed by FinishAdapter. The binding and list are set up in
 * onCreateView, and both pull gestures only end their indicators without loading anything.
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
import com.midazo.midazo.databinding.FragmentFinishBinding;
import com.midazo.midazo.second.adapter.FinishAdapter;

public class FinishFragment extends Fragment {
    private Context context;
    private FragmentFinishBinding binding;
    private FinishAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_finish, container, false);
        // getActivity() is read in onCreateView, while the fragment is attached, and handed to the
        // adapter.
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
        // The adapter is built with null in place of a data list.
        adapter = new FinishAdapter(context, null);
        binding.list.setAdapter(adapter);
    }

    private void closeRefreshOrLoad() {
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }
}
