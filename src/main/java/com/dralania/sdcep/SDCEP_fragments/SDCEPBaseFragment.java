/*
 * Base for the screens in this package. It holds the inflated root view, loads a shared typeface
 * once, and sets up the toolbar and options menu. It also routes navigation through the hosting
 * activity: onAttach requires the host to implement OnItemSelectedListener, Navigate hands
 * fragments to it, and onDetach clears the reference.
 */
package com.dralania.sdcep.SDCEP_fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralania.sdcep.R;
import com.dralania.sdcep.SDCEPActivity;

public abstract class SDCEPBaseFragment extends Fragment
{
    /**
     * Set by subclasses in onCreateView; SetupToolbar and the subclass helpers read it, so they
     * must run after it is assigned.
     */
    View rootView;
    private OnItemSelectedListener listener;
    /**
     * Static, so the font is read from assets once per process and shared by all subclasses.
     */
    static Typeface font_OpenSans_light;

    public SDCEPBaseFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if(font_OpenSans_light == null)
            font_OpenSans_light = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf");
    }

    public abstract SDCEPBaseFragment Clone();

    public void SetupToolbar()
    {
        Toolbar tb = (Toolbar)rootView.findViewById(R.id.toolbar);
        tb.setTitle("");
        AppCompatActivity appActivity = (AppCompatActivity)getActivity();
        appActivity.setSupportActionBar(tb);
        appActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tb.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SDCEPActivity activity = (SDCEPActivity)getActivity();

                // Goes back only when the host reports a non-empty stack; otherwise the tap does
                // nothing.
                if(activity.getStackSize() > 0)
                    getActivity().onBackPressed();
            }
        });
        tb.setNavigationIcon(getResources().getDrawable(R.drawable.back));
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
    {
        // Cleared first so items from a previous screen are not kept alongside the newly inflated
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_basic, menu);

        MenuItem fav = menu.findItem(R.id.action_favourite);
        fav.setEnabled(false);

        // On layouts where the dual_pane resource is true, the home item is disabled and shown
        // with its disabled icon.
        if(getResources().getBoolean(R.bool.dual_pane))
        {
            MenuItem home = menu.findItem(R.id.action_home);
            home.setEnabled(false);
            home.setIcon(R.drawable.home_disabled);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if(context instanceof OnItemSelectedListener)
        {
            listener = (OnItemSelectedListener) context;
        }
        else
        {
            // Fails at attach time, so a host without the callback is caught before any Navigate
            // call.
            throw new ClassCastException(context.toString() + " must implement "
                    + "SDCEPBaseFragment.OnItemSelectedListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public void Navigate(SDCEPBaseFragment f)
    {
        // listener is null between onDetach and the next onAttach, so call this only while
        // attached.
        listener.onItemSelected(f);
    }

    // Callback to the hosting Activity, used to navigate to another fragment
    public interface OnItemSelectedListener
    {
        public void onItemSelected(SDCEPBaseFragment fragment);
    }
}
