/*
 * Shows the bundled about page in a WebView under a titled toolbar. onCreateView inflates the
 * layout, onStart loads the HTML asset each time the fragment starts, and onResume, which follows
 * it, applies the stored font size, so a size saved in the font popup shows on return.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralania.sdcep.R;

public class AboutFragment extends SDCEPBaseFragment {

    public AboutFragment() {
        // Retained across activity recreation, so the same instance is kept when the host activity
        // is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public SDCEPBaseFragment Clone() {
        // Holds no state of its own, so a new instance stands in for this one.
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);

        TextView bannerText     = (TextView) rootView.findViewById(R.id.headerTitle);
        bannerText.setText(R.string.menu_item_about);


        SetupToolbar();

        return rootView;
    }

    @Override public void onStart() {
        super.onStart();
        WebView wv                      = (WebView)rootView.findViewById(R.id.browser);
        // setLayerType exists only from HONEYCOMB on, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        wv.getSettings().setJavaScriptEnabled(true);
        // Reloaded on every start, not only when the view is created.
        wv.loadUrl("file:///android_asset/html/about.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same key and default of 12 as the font popup, so the page matches the size
        // shown on the seek bar.
        int fs                          = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).getInt("font_size", 12);
        WebView wv                      = (WebView)rootView.findViewById(R.id.browser);
        wv.getSettings().setDefaultFontSize(fs);
    }
}
