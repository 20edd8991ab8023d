/*
 * Shows the index list screen. It inflates its own layout into rootView, then hands toolbar setup
 * and list filling to the shared index base class, which needs rootView set before initListView
 * runs.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.sdcep.R;

/**
 * Lists the whole index, ordered by title.
 */
public class IndexFragment extends IndexBaseFragment {

    @Override
    public SDCEPBaseFragment Clone()
    {
        return new IndexFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        super.SetupToolbar();
        super.initListView();

        return rootView;
    }
}
