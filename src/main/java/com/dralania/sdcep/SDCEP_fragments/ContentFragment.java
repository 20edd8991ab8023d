/*
 * Renders one guidance topic, chosen by the contentID argument, as a vertical stack of views built
 * from database rows. onCreate reads the topic's text blocks and sub-topics. onCreateView then
 * adds views for texts, bullets and drug dose tabs, an optional button leading to the
 * supplementary version, and a list of sub-topics, keeping the database open for those extra
 * lookups. With the supplementary argument set, the same topic shows only its supplementary
 * blocks. The options menu toggles the topic in a stored "fav" list, and sub-topic and
 * supplementary clicks build new instances of this fragment and pass them to Navigate.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralania.sdcep.R;
import com.dralania.sdcep.database.DBController;
import com.dralania.sdcep.database.adapter.GuidanceAdapter;
import com.dralania.sdcep.database.representations.ContentBullet;
import com.dralania.sdcep.database.representations.ContentIndex;
import com.dralania.sdcep.database.representations.ContentTexts;
import com.dralania.sdcep.database.representations.DrugsForChildren;
import com.dralania.sdcep.database.representations.DrugsIndex;
import com.dralania.sdcep.utils.TinyDB;
import com.dralania.sdcep.utils.utils;

import java.util.ArrayList;

public class ContentFragment extends SDCEPBaseFragment {

    DBController                    db;
    ArrayList<ContentTexts>         contentBlocks;
    ArrayList<ContentIndex>         subTopics;
    /**
     * showSupplementaryContent comes from the arguments and picks which blocks render.
     * hasSupplementaryContent is set while building the view whenever a supplementary block is
     * skipped.
     */
    boolean                         hasSupplementaryContent, showSupplementaryContent;

    /**
     * 0 stands for the root topic, which gets the generic header title and no index lookup.
     */
    int                             contentID;
    LinearLayout layoutRoot;

    GuidanceAdapter                 mGuidanceAdapter;

    MenuItem                        fav;

    @Override
    public SDCEPBaseFragment Clone() {
        // Both arguments are copied, so the rebuilt fragment shows the same topic in the same
        // mode.
        SDCEPBaseFragment f     = new ContentFragment();
        Bundle b                = new Bundle();
        b.putInt("contentID", contentID);
        b.putBoolean("supplementary", showSupplementaryContent);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be created with an arguments Bundle. A missing contentID reads as 0, the root
        // topic, and a missing flag gives the normal view.
        Bundle b                = getArguments();
        contentID               = b.getInt("contentID");
        showSupplementaryContent= b.getBoolean("supplementary", false);

        db                      = DBController.getInstance(getContext());

        // Texts and sub-topics are read once here, so later view rebuilds reuse these lists
        // without another query.
        db.open();
        contentBlocks           = db.FetchContentTexts_wBelongsToContentIndexID(contentID);
        subTopics               = db.FetchContentIndex_wParentIndexID(contentID);
        db.close();
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Relies on the menu already holding the favourite item, since the result is used without
        // a check.
        fav     = menu.findItem(R.id.action_favourite);
        fav.setEnabled(true);
        // Starts unselected and switches only if contentID is found in the stored list.
        fav.setIcon(R.drawable.fav_unselected);

        TinyDB tinydb           = new TinyDB(getContext());
        ArrayList<Integer> l    = tinydb.getListInt("fav");
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i) == contentID) {
                fav.setIcon(R.drawable.fav_selected);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content, container, false);

        // Held open for the whole build, because the bullet, drug and child-dose helpers query it.
        db.open();

        TextView bannerText     = (TextView) rootView.findViewById(R.id.headerTitle);
        if (contentID == 0) {
            bannerText.setText(R.string.header_title);
        } else {
            bannerText.setText(db.FetchContentIndex_wIndexID(contentID).getIndexTitle());
        }

        SetupToolbar();

        layoutRoot  = (LinearLayout) rootView.findViewById(R.id.content_layout);

        for (ContentTexts content : contentBlocks) {
            String s  = content.getContentText();
            // In supplementary mode only these blocks render, with their bullets. In normal mode
            // they are skipped and only recorded through the flag.
            if (content.isSupplementary()) {
                if (!showSupplementaryContent) {
                    hasSupplementaryContent = true;
                    continue;
                }
                addContent(R.layout.content_supplementary, s);
                addBullets(content);
            }
            else if (!showSupplementaryContent) {
                if (!s.isEmpty()) {
                    if (content.isSectionHeader()) {
                        addContent(R.layout.content_header, s);
                    } else if (content.isHighlighted()) {
                        addContent(R.layout.content_highlighted, s);
                    } else if (s.equalsIgnoreCase("and") || s.equalsIgnoreCase("or")) {
                        addContent(R.layout.and_or_header, s);
                    } else {
                        addContent(R.layout.content_default, s);
                    }
                }
                addBullets(content);
                addDrugTabToContentText(content);
            }
        }

        // Added after all blocks, in both modes. It covers drugs tied to the topic and not to one
        // text.
        addDrugTab();
        if (hasSupplementaryContent) {
            addSupplementaryButton();
        }

        // Sub-topics appear only in the normal view; the supplementary view ends after its blocks.
        if (!showSupplementaryContent) {
            addSubTopics();
        }

        db.close();

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value   = true;
        int id          = item.getItemId();

        switch (id) {
            case R.id.action_favourite: {
                boolean         present = false;
                TinyDB          tinydb  = new TinyDB(getContext());
                ArrayList<Integer> l    = tinydb.getListInt("fav");
                // The toggle removes the first matching entry, or appends the id if none matches.
                // Because it appends only when the id is absent, this path never adds a duplicate.
                for (int i = 0; i < l.size(); i++) {
                    if (l.get(i) == contentID) {
                        present = true;
                        item.setIcon(R.drawable.fav_unselected);
                        l.remove(i);
                        break;
                    }
                }
                if (!present) {
                    l.add(contentID);
                    item.setIcon(R.drawable.fav_selected);
                }
                // The whole list is written back under "fav", the same key onCreateOptionsMenu
                // reads.
                tinydb.putListInt("fav", l);
                break;
            }
            default:
                value   = super.onOptionsItemSelected(item);
        }

        return value;
    }

    public AdapterView.OnItemClickListener navClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int pos, long arg3) {
            // The adapter's row id is used as the next topic's contentID, cast down to int.
            long id                     = adapter.getItemIdAtPosition(pos);
            SDCEPBaseFragment frag      = new ContentFragment();
            Bundle b                    = new Bundle();
            b.putInt("contentID", (int) id);
            frag.setArguments(b);
            Navigate(frag);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a size saved in the font popup is passed to the existing views
        // on return.
        utils.updateAllFontSize(getActivity().getBaseContext(), layoutRoot);
    }

    private void addContent(int Rid, String s) {
            // Inflated without a parent and then appended to layoutRoot, so views stack in call
            // order.
            View v = getActivity().getLayoutInflater().inflate(Rid, null);
            TextView t = (TextView) v.findViewById(R.id.content_text);
            t.setText(s);
            layoutRoot.addView(v);

        // One fixed sentence, matched without regard to case and only in the default layout, is
        // made bold after it is added.
        if (Rid == R.layout.content_default && s.equalsIgnoreCase("the prescribing of antibiotics must be kept to a minimum.")) {
            t.setTypeface(t.getTypeface(), Typeface.BOLD);
        }
    }

    private void addBullets(ContentTexts ct) {
        ArrayList<ContentBullet> cbList = db.FetchContentBullets_wTextID(ct.getContentID());
        String t                        = ct.getContentText();
        for (ContentBullet bullet: cbList) {
            // Bullets use the molar style when the parent text is empty or contains "local
            // measures" or "management" in any case. Otherwise they follow the parent's highlight.
            if (t.isEmpty() || t.toLowerCase().contains("local measures") || t.toLowerCase().contains("management")) {
                addContent(R.layout.content_molar_bullet, bullet.getText());
            } else {
                if (ct.isHighlighted()) {
                    addContent(R.layout.content_highlighted_bullet, bullet.getText());
                } else {
                    addContent(R.layout.content_default_bullet, bullet.getText());
                }
            }
        }
    }

    void addDrugTab() {
        ArrayList<DrugsIndex> drugsList = db.FetchDrugsIndexs_wBelongsToContentIndexID(contentID);
        for (DrugsIndex drug: drugsList) {
            // 0 means the drug is not attached to a text block. Drugs with a text id are added
            // inline by addDrugTabToContentText.
            if (drug.getBelongsToContentTextsID() == 0) {
                buildDrugTab(drug);
            }
        }
    }

    private void addDrugTabToContentText(ContentTexts ct) {
        ArrayList<DrugsIndex> drugsList = db.FetchDrugsIndexs_wBelongsToContentTextsID(ct.getContentID());
        for (DrugsIndex drug: drugsList) {
            buildDrugTab(drug);
        }
    }

    private void buildDrugTab(final DrugsIndex drug) {
        // An empty regimen title adds no heading, only the tab.
        if (!drug.getRegimenTitle().isEmpty()) {
            addContent(R.layout.content_header, drug.getRegimenTitle());
        }
        LayoutInflater inflater             = getActivity().getLayoutInflater();
        View v                              = inflater.inflate(R.layout.content_dose_tab, null);
        final LinearLayout adults_tab       = (LinearLayout)v.findViewById(R.id.For_adults);
        final LinearLayout children_tab     = (LinearLayout)v.findViewById(R.id.For_children);
        TextView adult_button               = (TextView) v.findViewById(R.id.adults_btn);
        TextView children_button            = (TextView) v.findViewById(R.id.children_btn);
        final TextView doseTitleAdult       = (TextView) v.findViewById(R.id.doseTitleAdult);
        final TextView doseSendAdultTitle   = (TextView) v.findViewById(R.id.doseSendAdultTitle);
        final TextView doseSendAdult        = (TextView) v.findViewById(R.id.doseSendAdult);
        final TextView doseLabelAdultTitle  = (TextView) v.findViewById(R.id.doseLabelAdultTitle);
        final TextView doseLabelAdult       = (TextView) v.findViewById(R.id.doseLabelAdult);
        TextView doseTitleChild             = (TextView) v.findViewById(R.id.doseTitleChild);
        TextView notes                      = (TextView) v.findViewById(R.id.Notes);
        TextView interactions_button        = (TextView) v.findViewById(R.id.drug_interactions);


        // Switching uses INVISIBLE, so the hidden tab keeps its layout space.
        adult_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adults_tab.setVisibility(View.VISIBLE);
                children_tab.setVisibility(View.INVISIBLE);
            }
        });
        children_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adults_tab.setVisibility(View.INVISIBLE);
                children_tab.setVisibility(View.VISIBLE);
            }
        });
        doseTitleAdult.setText(drug.getDoseTitleAdult());
        doseTitleChild.setText(drug.getDoseTitleChildren());
        // An empty optional dose field hides both its title and its value. Notes and the
        // interactions link below follow the same rule.
        if (drug.getDoseSendAdult().isEmpty()) {
            doseSendAdultTitle.setVisibility(View.GONE);
            doseSendAdult.setVisibility(View.GONE);
        } else {
            doseSendAdult.setText(drug.getDoseSendAdult());
        }
        if (drug.getDoseLabelAdult().isEmpty()) {
            doseLabelAdultTitle.setVisibility(View.GONE);
            doseLabelAdult.setVisibility(View.GONE);
        } else {
            doseLabelAdult.setText(drug.getDoseLabelAdult());
        }
        ArrayList<DrugsForChildren> dfcList = db.FetchDrugsForChildren_wBelongsToDrugsIndexID(drug.getDrugsIndexID());
        // Each child-dose row becomes one age range and dose pair in the tab's child_dosages
        // container.
        for (DrugsForChildren dfc: dfcList) {
            LinearLayout childDoses      = (LinearLayout) v.findViewById(R.id.child_dosages);
            View c_dose                 = inflater.inflate(R.layout.content_child_dose, null);
            TextView ageRange           = (TextView) c_dose.findViewById(R.id.age_range);
            TextView drugsDose          = (TextView) c_dose.findViewById(R.id.drugs_dose);
            ageRange.setText(dfc.getChildAgeRange());
            drugsDose.setText(dfc.getChildDrugDose());
            childDoses.addView(c_dose);
        }
        if (drug.getNotes().isEmpty()) {
            notes.setVisibility(View.GONE);
        } else {
            notes.setText(drug.getNotes());
        }
        if (drug.getLinkTitle().isEmpty()) {
            interactions_button.setVisibility(View.GONE);
        }
        else {
            // Asks for confirmation in a dialog before opening the drug's link address in a
            // browser.
            interactions_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle("Visit BNF");
                    dialog.setMessage("This will open a browser to show the BNF website.");
                    dialog.setNegativeButton("Cancel", null);
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(drug.getLinkAddress()));
                            startActivity(browserIntent);
                        }
                    });
                    dialog.show();
                }
            });
        }
        layoutRoot.addView(v);
    }

    private void addSupplementaryButton() {
        View v = getActivity().getLayoutInflater().inflate(R.layout.content_supplementary_button, null);
        // The button's content_text view is the click target.
        TextView moreInfo = (TextView) v.findViewById(R.id.content_text);
        moreInfo.setOnClickListener(supplementaryClickListener);
        layoutRoot.addView(v);
    }

    private View.OnClickListener supplementaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SDCEPBaseFragment frag      = new ContentFragment();
            Bundle b                    = new Bundle();
            // Same topic, with the flag that limits the new view to supplementary blocks.
            b.putInt("contentID", contentID);
            b.putBoolean("supplementary", true);
            frag.setArguments(b);
            Navigate(frag);
        }
    };

    private void addSubTopics() {
        // With no sub-topics, neither the header nor the list is added.
        if (subTopics.size() > 0 ) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Add a header label if there's content above it.
            if (layoutRoot.getChildCount() > 0) {

                View v1 = inflater.inflate(
                        R.layout.content_subtopics_header, null);
                layoutRoot.addView(v1);
            }

            View v2 = inflater.inflate(R.layout.content_guidance, null);
            ListView listView = (ListView) v2.findViewById(R.id.listView_guidance);

            // The adapter works from contentID and not from the subTopics list loaded in onCreate;
            // that list only decides whether this section appears.
            mGuidanceAdapter = new GuidanceAdapter(getActivity(), contentID);
            listView.setAdapter(mGuidanceAdapter);
            listView.setOnItemClickListener(navClickListener);

            // Called once the adapter and click listener are attached, before the list is added to
            // the layout.
            utils.setListViewHeightBasedOnChildren(listView);

            layoutRoot.addView(v2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
