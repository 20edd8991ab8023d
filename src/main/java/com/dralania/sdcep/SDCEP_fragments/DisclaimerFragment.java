/*
 * Shows the disclaimer and records whether the user has accepted it, as a boolean in the default
 * shared preferences keyed by a string resource read in onCreate. onCreateView reads that flag.
 * Before acceptance, tapping the accept text stores true and opens the home screen. After
 * acceptance, both prompts are hidden. onResume then applies the stored font size to the three
 * text views.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralania.sdcep.R;

public class DisclaimerFragment extends SDCEPBaseFragment
{
    /**
     * Preference key for the acceptance flag; it is set in onCreate, so onCreateView and
     * TermsAccepted can rely on it only after that.
     */
    String acceptString;
    private TextView acceptText;

    public DisclaimerFragment()
    {
      // Keeps this instance across configuration changes such as rotation, so onCreate is not run
      // again for it.
      setRetainInstance(true);
    }

    @Override
    public SDCEPBaseFragment Clone()
    {
        return new DisclaimerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        acceptString = getResources().getString(R.string.accept_terms_string);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_disclaimer, container, false);

        TextView title = (TextView)rootView.findViewById(R.id.headerTitle);
        title.setText(R.string.menu_item_disclaimer);

        super.SetupToolbar();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // Defaults to false, so a fresh install or cleared preferences shows the prompt.
        boolean agreed = prefs.getBoolean(acceptString, false);

        TextView pleaseAcceptText = (TextView)rootView.findViewById(R.id.please_accept);
        acceptText = (TextView)rootView.findViewById(R.id.I_accept);

        // Only the unaccepted state gets a click handler; once accepted, the prompts are removed
        // instead.
        if (!agreed)
        {
            acceptText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    TermsAccepted();
                }
            });
        }
        else
        {
            acceptText.setVisibility(View.GONE);
            pleaseAcceptText.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Extract the font size selected by the user
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
        // Falls back to 12 when no size has been stored; setTextSize treats the value as scaled
        // pixels.
        int fontSize = prefs.getInt("font_size", 12);

        TextView pleaseAcceptView = ((TextView)rootView.findViewById(R.id.please_accept));
        TextView disclaimerTextView = ((TextView)rootView.findViewById(R.id.disclaimer_text));

        pleaseAcceptView.setTextSize(fontSize);
        acceptText.setTextSize(fontSize);
        disclaimerTextView.setTextSize(fontSize);
    }

    private void TermsAccepted()
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
        editor.putBoolean(acceptString, true);
        // commit writes synchronously, so the flag is stored before the home screen opens.
        editor.commit();

        Navigate(new HomeFragment());
    }
}
