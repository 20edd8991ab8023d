/*
 * Shows a bundled HTML page in a WebView under a header and toolbar, and applies the saved font
 * size each time the screen resumes. onCreateView inflates the layout into rootView and loads the
 * page. onResume reads rootView again, so it relies on onCreateView having run first.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralania.sdcep.R;

/**
 * Shows the bundled page about the BNF in a WebView, at the saved font size.
 */
public class BNFFragment extends SDCEPBaseFragment {

    @Override
    public SDCEPBaseFragment Clone() {
        return new BNFFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);

        TextView bannerText     = (TextView) rootView.findViewById(R.id.headerTitle);
        bannerText.setText(R.string.menu_item_bnf);

        SetupToolbar();

        WebView wv              = (WebView) rootView.findViewById(R.id.browser);
        wv.loadUrl("file:///android_asset/html/bnf.html");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is read on every resume rather than once, so a size saved in the font popup
        // while this screen was paused takes effect on return. 12 is used when nothing is saved.
        int fs                  = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).getInt("font_size", 12);
        WebView wv              = (WebView) rootView.findViewById(R.id.browser);
        wv.getSettings().setDefaultFontSize(fs);
    }
}
