/*
 * Backs a searchable list of every content index entry, each row showing its title and a subtitle
 * naming up to two ancestor entries. The constructor loads the whole index into allContent and,
 * when searchComparison is still null, builds one search string per entry into it; mContent is the
 * visible subset. searchFilter and favFilter rebuild mContent from allContent. The overridden
 * notifyDataSetChanged reapplies the last search, so outside refreshes keep the filter.
 */
package com.dralania.sdcep.database.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralania.sdcep.R;
import com.dralania.sdcep.database.DBController;
import com.dralania.sdcep.database.representations.ContentIndex;
import com.dralania.sdcep.utils.TinyDB;

import java.util.ArrayList;

public class IndexAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<ContentIndex> mContent;
    private static ArrayList<ContentIndex> allContent;
    private static ArrayList<String> searchComparison;
    private String lastSearchFilter;
    View rowView;
    ViewGroup parentView;
    private DBController db;

    public IndexAdapter(Context c){

        // Context
        context = c;

        // Content index
        db = DBController.getInstance(context);
        db.open();
        allContent = db.FetchWholeIndex();
        mContent = new ArrayList<ContentIndex>(allContent); // Copy, so filtering leaves allContent intact

        // Search database
        if (searchComparison == null) {
            searchComparison = new ArrayList<String>();
            // searchComparison is static and filled only while null, so later instances reuse it.
            // Entry i must line up with allContent entry i, which searchFilter depends on.
            for (ContentIndex content : allContent) {
                String s = db.SearchContents(content.getIndexID());
                searchComparison.add(s);
            }
        }

        db.close();

    }

    @Override
    public int getCount() {
        return mContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        ContentIndex ci = mContent.get(position);
        return ci.getIndexID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Set parent
        if (parentView==null) {parentView = parent;}

        // Create TextViews and populate
        LayoutInflater inflater=LayoutInflater.from(context);
        rowView=inflater.inflate(R.layout.list_item_index,parent,false);
        TextView TextView_IndexTitle = (TextView) rowView.findViewById(R.id.TextView_IndexTitle);
        TextView TextView_IndexParent = (TextView) rowView.findViewById(R.id.TextView_IndexParent);

        // Set alternate colors
        if (position%2!=0){
            // Only odd positions are tinted; even rows keep the layout's own background, since
            // each row is freshly inflated.
            rowView.setBackgroundColor(context.getResources().getColor(R.color.colorLighterGrey));
        }

        // Get top and sub title from DB
        ContentIndex ci = mContent.get(position);
        String TitleText = ci.getIndexTitle();
        String SubtitleText;
        // The subtitle walks at most two levels up. A top-level item shows ↳ Guidance, and a child
        // of a top-level item shows its parent's title. Anything deeper shows parent and
        // grandparent: a parent titled Dosage whose own parent is Antibiotics gives ↳ Dosage -
        // Antibiotics.
        if (ci.getParentIndexID() == 0) { // Top level item has parent ID 0
            SubtitleText = "\u21b3 Guidance";
        } else { // Otherwise find parent
            db.open();
            ContentIndex parentContent = db.FetchContentIndex_wIndexID(ci.getParentIndexID());
            String firstParentTitle = parentContent.getIndexTitle();
            if (parentContent.getParentIndexID() == 0){
                SubtitleText = "\u21b3 " + firstParentTitle;
            } else {
                ContentIndex parentParentContent = db.FetchContentIndex_wIndexID(parentContent.getParentIndexID());
                String secondParentTitle = parentParentContent.getIndexTitle();
                SubtitleText = "\u21b3 " + firstParentTitle + " - " + secondParentTitle;
            }
            db.close();
        }


        // Set text size
        int fs = PreferenceManager.getDefaultSharedPreferences(context).getInt("font_size",12);
        TextView_IndexTitle.setTextSize(fs);
        TextView_IndexParent.setTextSize(fs);

        // Set title and subtitle
        TextView_IndexTitle.setText(TitleText);
        TextView_IndexParent.setText(SubtitleText);

        return rowView;
    }

    public void favFilter() {
        mContent.clear();
        TinyDB tinyDB = new TinyDB(context);

        ArrayList<Integer> favIDs = tinyDB.getListInt("fav");

        for (ContentIndex content : allContent) {
            for (int i = 0; i < favIDs.size(); i++) {
                // Each favourite ID is checked against every entry, so results follow allContent's
                // order, and an ID stored twice adds its entry twice.
                if (favIDs.get(i) == content.getIndexID()) {
                    mContent.add(content);
                }
            }
        }
        // Calls the base notify directly, because the override would reapply the last search and
        // overwrite the favourites list.
        super.notifyDataSetChanged();
    }

    public void searchFilter(String filter) {
        // Set last search filter
        lastSearchFilter = filter;

        // filter must not be null, as isEmpty is called on it; an empty filter restores the full
        // list.
        if(!filter.isEmpty()) {
            mContent.clear();

            for (int i = 0; i < allContent.size(); i++) {
                String entry = searchComparison.get(i);

                // Index i selects both the search text and the entry. For example, filter "pain"
                // keeps entry i when its search text contains Pain anywhere.
                if (searchPredicate(entry, filter)) {
                    mContent.add(allContent.get(i));
                }
            }

            super.notifyDataSetChanged();

        } else {
            // A new copy rather than clear-and-add, so later clear calls on mContent never touch
            // allContent.
            mContent = new ArrayList<ContentIndex>(allContent);
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Reapply search filter
        searchFilter(lastSearchFilter);
    }

    /**
     * Case-insensitive substring test of the filter against the entry's search text.
     */
    private boolean searchPredicate(String entry, String filter) {
        boolean included = false;

        entry = entry.toLowerCase();
        filter = filter.toLowerCase();

        if (entry.contains(filter)) {
            included = true;
        }

        return included;

    }
}
