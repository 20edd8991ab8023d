/*
 * Search screen over the index list. Each change to the query text is passed to the adapter's
 * searchFilter, and a cancel text is shown while the search field is open. The filter is reset to
 * empty on start and by cancel. dropFocus collapses the field and hides cancel, and it runs on
 * cancel and whenever the screen pauses.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.dralania.sdcep.R;

public class SearchFragment extends IndexBaseFragment {

    private SearchView search;
    private TextView cancel;

    @Override
    public SDCEPBaseFragment Clone()
    {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        super.SetupToolbar();
        super.initListView();

        search = (SearchView)rootView.findViewById(R.id.searchView);
        cancel = (TextView) rootView.findViewById(R.id.cancel_btn);

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mIndexAdapter.searchFilter("");
                dropFocus();
            }
        });

        // Tapping the field body expands it, and the search-icon listener below covers the icon;
        // both show cancel.
        search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                search.onActionViewExpanded();
                cancel.setVisibility(View.VISIBLE);
            }
        });

        search.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancel.setVisibility(View.VISIBLE);
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                search.clearFocus();
                cancel.setVisibility(View.GONE);
                // Returning false leaves SearchView's default submit handling in place after focus
                // is dropped.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String filter)
            {
                // Runs on every text change, including clearing the text, so the list follows the
                // field live.
                mIndexAdapter.searchFilter(filter);
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem search = menu.findItem(R.id.action_search);
        // The menu search item is disabled because this screen already is the search.
        search.setEnabled(false);
        search.setIcon(R.drawable.search_disabled);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Reset on each start so an earlier query does not keep the list narrowed when the screen
        // returns.
        mIndexAdapter.searchFilter("");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Collapsing on pause keeps the field from being left expanded when the user leaves the
        // screen.
        dropFocus();
    }

    private void dropFocus()
    {
        search.clearFocus();
        search.onActionViewCollapsed();
        cancel.setVisibility(View.GONE);
    }
}
