/*
 * Home menu whose eight tiles each open another screen. onCreateView finds each tile and its
 * label, sets the label in the shared light typeface loaded by the base class, and attaches a
 * click handler. Most handlers build a new fragment and pass it to Navigate, so the host activity
 * performs the switch. The guidance tile also passes a content page id. The website tile asks for
 * confirmation before handing off to a browser.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralania.sdcep.R;

public class HomeFragment extends SDCEPBaseFragment
{
    /**
     * Tile references, assigned in onCreateView and replaced whenever the view is rebuilt.
     */
    FrameLayout guidanceBtn;
    FrameLayout searchBtn;
    FrameLayout indexBtn;
    FrameLayout favouritesBtn;
    FrameLayout websiteBtn;
    FrameLayout BNFBtn;
    FrameLayout disclaimerBtn;
    FrameLayout aboutBtn;

    public HomeFragment()
    {
        // Retained across configuration changes, so the instance and its fields survive rotation
        // while the view is recreated.
        setRetainInstance(true);
    }

    @Override
    public SDCEPBaseFragment Clone()
    {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate loads the shared typeface on first use, and the labels set in
        // onCreateView depend on it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A local variable, so this fragment does not set the inherited rootView field, and the
        // base class toolbar setup, which reads that field, is not used here.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        guidanceBtn = (FrameLayout)rootView.findViewById(R.id.btnGuidance);
        TextView guidanceText = (TextView)rootView.findViewById(R.id.guidance_text);
        // font_OpenSans_light is set in the base onCreate, which runs before onCreateView, so it
        // is not null here.
        guidanceText.setTypeface(font_OpenSans_light);
        guidanceBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SDCEPBaseFragment frag = new ContentFragment();
                Bundle b = new Bundle();
                // ContentFragment reads contentID, as the index and search screens pass it. Page 0
                // is the top guidance page.
                b.putInt("contentID", 0);
                frag.setArguments(b);
                Navigate(frag);
            }
        });

        searchBtn = (FrameLayout)rootView.findViewById(R.id.btnSearch);
        TextView searchText = (TextView)rootView.findViewById(R.id.search_text);
        searchText.setTypeface(font_OpenSans_light);
        searchBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap creates a fresh fragment rather than reusing one, so the target screen
                // starts with no prior state.
                Navigate(new SearchFragment());
            }
        });

        indexBtn = (FrameLayout)rootView.findViewById(R.id.btnIndex);
        TextView indexText = (TextView)rootView.findViewById(R.id.index_text);
        indexText.setTypeface(font_OpenSans_light);
        indexBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Navigate(new IndexFragment());
            }
        });

        favouritesBtn = (FrameLayout)rootView.findViewById(R.id.btnFavourites);
        TextView favouritesText = (TextView)rootView.findViewById(R.id.favourites_text);
        favouritesText.setTypeface(font_OpenSans_light);
        favouritesBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Navigate(new FavouritesFragment());
            }
        });

        websiteBtn = (FrameLayout)rootView.findViewById(R.id.btnWebsite);
        TextView websiteText = (TextView)rootView.findViewById(R.id.website_text);
        websiteText.setTypeface(font_OpenSans_light);
        websiteBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is rebuilt on each tap; Cancel has no listener, so it only dismisses
                // the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setTitle("Our Website");
                dialog.setMessage("This will open a browser to show the Dental Guide website.");
                dialog.setNegativeButton("Cancel", null);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // ACTION_VIEW with a web address lets the system pick an app that can show
                        // it, normally a browser.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dental-guide.example"));
                        startActivity(browserIntent);
                    }
                });
                dialog.show();
            }
        });

        BNFBtn = (FrameLayout)rootView.findViewById(R.id.btnBNF);
        TextView bnfText = (TextView)rootView.findViewById(R.id.bnf_text);
        bnfText.setTypeface(font_OpenSans_light);
        BNFBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Navigate(new BNFFragment());
            }
        });


        disclaimerBtn = (FrameLayout)rootView.findViewById(R.id.btnDisclaimer);
        TextView disclaimerText = (TextView)rootView.findViewById(R.id.disclaimer_text);
        disclaimerText.setTypeface(font_OpenSans_light);
        disclaimerBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Navigate(new DisclaimerFragment());
            }
        });

        aboutBtn = (FrameLayout)rootView.findViewById(R.id.btnAbout);
        TextView aboutText = (TextView)rootView.findViewById(R.id.about_text);
        aboutText.setTypeface(font_OpenSans_light);
        aboutBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Like the other tiles, this hands a new fragment to Navigate, which needs this
                // fragment to still be attached to its host.
                Navigate(new AboutFragment());
            }
        });
        return rootView;
    }
}
