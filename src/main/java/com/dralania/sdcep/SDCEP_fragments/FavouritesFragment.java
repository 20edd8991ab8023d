/*
 * Lists only favourited entries by reusing the shared index list and narrowing its adapter with
 * favFilter each time the screen starts, then hides the instructions text when at least one entry
 * remains.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralania.sdcep.R;

public class FavouritesFragment extends IndexBaseFragment {

    @Override
    public SDCEPBaseFragment Clone()
    {
        return new FavouritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourites, container, false);
        super.SetupToolbar();
        super.initListView();

        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The filter runs first so that getCount counts only favourites; with zero entries the
        // instructions stay visible.
        mIndexAdapter.favFilter();
        if(mIndexAdapter.getCount() != 0){
            TextView favInstructions = (TextView)rootView.findViewById(R.id.favInstructions);
            favInstructions.setVisibility(View.GONE);
        }
    }
}
