/*
 * Hosts each content screen as a fragment and keeps its own stack of earlier fragments for the
 * back key. In single pane layouts every fragment replaces the menu container. In dual pane
 * layouts home stays in the menu container and other fragments go to the details container.
 * Navigation goes through NavToFragment and NavToHome, which push the current fragment when asked
 * and then update current, so back and rotation can rebuild what is shown. At start-up the
 * disclaimer replaces home until the accepted-terms preference is set.
 */
package com.dralania.sdcep;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.dralania.sdcep.SDCEP_fragments.DisclaimerFragment;
import com.dralania.sdcep.SDCEP_fragments.HomeFragment;
import com.dralania.sdcep.SDCEP_fragments.IndexFragment;
import com.dralania.sdcep.SDCEP_fragments.SDCEPBaseFragment;
import com.dralania.sdcep.SDCEP_fragments.SearchFragment;

import io.fabric.sdk.android.Fabric;

import java.util.Stack;

public class SDCEPActivity extends AppCompatActivity implements SDCEPBaseFragment.OnItemSelectedListener {

    /**
     * Read from resources in onCreate and again on each orientation change, because the layout can
     * differ per orientation.
     */
    boolean                         dual;
    /**
     * Fragment last placed by the navigation methods. In dual mode NavToHome leaves it unchanged,
     * so it names the fragment in the details pane.
     */
    SDCEPBaseFragment               current;

    FragmentManager                 fm;

    /**
     * Pushed only by the saving variants of the navigation methods and popped by NavBack. When it
     * is empty, the back key falls through to the default handling.
     */
    Stack<SDCEPBaseFragment>        mBackStack  = new Stack<SDCEPBaseFragment>();


    public int getStackSize() {
        return mBackStack.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        dual = getResources().getBoolean(R.bool.dual_pane);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        fm = getSupportFragmentManager();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean agree = prefs.getBoolean(getResources().getString(R.string.accept_terms_string), false);
        // Without the accepted-terms flag, only the disclaimer is placed.
        if (agree) {
            // Dual mode starts with the index in the details pane and home in the menu pane.
            // Neither call saves, so the back stack starts empty.
            if (dual) {
                NavToFragment(new IndexFragment(), false);
            }
            NavToHome(false);
        } else {
            NavToFragment(new DisclaimerFragment(), false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value   = true;
        int id          = item.getItemId();

        switch (id) {
            case R.id.action_font_size:
                // Font size is set in a separate activity. The fragments read the stored size
                // again in their onResume once this activity comes back.
                Intent i    = new Intent(this, FontPopupActivity.class);
                startActivity(i);
                break;
            case R.id.action_search:
                NavToFragment(new SearchFragment());
                break;
            case R.id.action_home:
                NavToHome();
                break;
            default:
                value   = super.onOptionsItemSelected(item);
        }

        return value;
    }

    @Override
    public void onItemSelected(SDCEPBaseFragment f) {
        // Home goes through NavToHome so that, in dual mode, it lands in the menu container and
        // not in the details pane.
        if (f instanceof HomeFragment) {
            NavToHome();
        } else {
            NavToFragment(f);
        }
    }

    @Override
    public void onBackPressed() {
        if (mBackStack.size() != 0) {
            NavBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pops the back stack and shows the popped fragment without saving the
     * current one. In dual pane mode a popped Home Fragment is not shown again.
     */
    private void NavBack() {
        // Nothing is pushed here, so each back press shortens the stack by one until it is empty.
        SDCEPBaseFragment f = mBackStack.pop();
        if (f instanceof HomeFragment) {
            // In dual mode home never left the menu container, so a popped home needs no
            // transaction and current stays as it was.
            if (!dual) {
                NavToHome(false);
            }
        } else {
            NavToFragment(f, false);
        }
    }

    /**
     * Provides a shortcut for navigating to a fragment
     *
     * @param f The target to move to
     */
    private void NavToFragment(SDCEPBaseFragment f) {
        NavToFragment(f, true);
    }

    /**
     * Provides a shortcut for navigating to home
     */
    private void NavToHome() {
        NavToHome(true);
    }

    /**
     * Methods to navigate to a Fragment
     *
     * @param f The Target Fragment
     * @param save Should we update the back stack?
     */
    private void NavToFragment(SDCEPBaseFragment f, boolean save) {
        FragmentTransaction ft = fm.beginTransaction();
        if (save) {
            // Pushes the fragment being left before it is replaced. Callers pass false when
            // restoring or rebuilding, so those moves add no back step.
            mBackStack.add(current);
        }
        // Single pane uses the one container; dual pane keeps the menu container for home and
        // shows everything else in the details container.
        if (!dual) {
            ft.replace(R.id.menucontainer, f);
        } else {
            ft.replace(R.id.detailscontainer, f);
        }
        ft.commit();
        current = f;
    }

    /**
     * Methods to navigate to Home
     *
     * @param save Should we update the back stack?
     */
    private void NavToHome(boolean save) {
        SDCEPBaseFragment f = new HomeFragment();

        if (save) {
            mBackStack.add(current);
        }

        // In dual mode current keeps pointing at the details pane fragment, so back and rotation
        // still refer to it.
        if (!dual)
            current = f;

        fm.beginTransaction()
          .replace(R.id.menucontainer, f)
          .commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setContentView creates fresh, empty containers, so the shown fragments have to be placed
        // again and dual has to be re-read for the new layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_main);
            dual = getResources().getBoolean(R.bool.dual_pane);
            // As at start-up, home is shown only once the terms are accepted.
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getBoolean(getResources().getString(R.string.accept_terms_string), false)) {
                NavToHome(false);
            }
            // A details fragment is re-placed as a Clone. If current is home, the index is shown
            // instead with saving on, so home is pushed and a later back press pops it.
            if (!(current instanceof HomeFragment)) {
                NavToFragment(current.Clone(), false);
            } else {
                NavToFragment(new IndexFragment());
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_main);
            dual = getResources().getBoolean(R.bool.dual_pane);
            // In portrait, a non-home fragment is re-placed as a Clone; otherwise home is rebuilt.
            // Neither call saves.
            if (!(current instanceof HomeFragment)) {
                NavToFragment(current.Clone(), false);
            } else {
                NavToHome(false);
            }
        }
    }
}
