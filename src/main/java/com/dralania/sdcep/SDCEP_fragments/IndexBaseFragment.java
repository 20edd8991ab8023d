/*
 * Shared base for list screens of index entries. initListView binds a new adapter to the list
 * inside the index container and attaches a click handler that opens the content page for the
 * tapped row. Subclasses must inflate rootView before calling it.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dralania.sdcep.R;
import com.dralania.sdcep.database.adapter.IndexAdapter;
import com.dralania.sdcep.utils.utils;

public abstract class IndexBaseFragment extends SDCEPBaseFragment
{
    protected LinearLayout indexContainer;
    protected IndexAdapter mIndexAdapter;
    protected ListView listView;

    protected void initListView()
    {
        indexContainer = (LinearLayout)rootView.findViewById(R.id.index_container);

        listView = (ListView)indexContainer.findViewById(R.id.listView_index);
        mIndexAdapter = new IndexAdapter(getActivity());
        listView.setAdapter(mIndexAdapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public abstract SDCEPBaseFragment Clone();

    @Override
    public void onResume()
    {
        super.onResume();
        // Passes the list container to the shared font-size update on each resume, so a size
        // changed elsewhere takes effect on return.
        utils.updateAllFontSize(getActivity().getBaseContext(), indexContainer);
    }

    /**
     * Created as a field initializer, so it exists before initListView attaches it.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int pos, long rowId)
        {
            long id = adapter.getItemIdAtPosition(pos);
            SDCEPBaseFragment frag = new ContentFragment();
            Bundle b = new Bundle();
            // The row id becomes contentID, cast to int; a row with id 42 opens content page 42.
            b.putInt("contentID", (int)id);
            frag.setArguments(b);
            Navigate(frag);
        }
    };
}
