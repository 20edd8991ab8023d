/*
 * Base for Robolectric tests that start SDCEPActivity from the package's launcher intent, then act
 * through its views, menus and back stack. Each helper that reads or changes the UI first drains
 * the main looper, so posted fragment transactions are applied before anything is looked up.
 * Before each test the DBController singleton is cleared so it is rebuilt for that test's
 * application. Subclasses call launch first, because the other helpers use the activity and
 * controller fields it sets.
 */
package com.dralania.sdcep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dralania.sdcep.database.DBController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the host does and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<SDCEPActivity> controller;
    protected SDCEPActivity activity;

    @Before
    public void freshDatabase() throws Exception {
        // DBController is a process-wide singleton holding the first test's context.
        Field f = DBController.class.getDeclaredField("sInstance");
        // The field is private, so reflection opens it. Setting it to null makes the next
        // getInstance build a new controller.
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Launches the app from its launcher intent, with the terms already accepted or not. */
    protected SDCEPActivity launch(boolean accepted) {
        if (accepted) {
            // Written before the activity is built, so the activity already sees the terms as
            // accepted when it picks its first screen.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.accept_terms_string), true)
                    .commit();
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dralania.sdcep");
        // Checks that the manifest's launcher entry is this activity, so tests start the app the
        // way the home screen would.
        assertEquals(SDCEPActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its first screen is in
        // place once the call returns.
        controller = Robolectric.buildActivity(SDCEPActivity.class, launcher).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including fragment commits and view posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment shown(int container) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    protected View view(int id) {
        // Looks only inside the fragment in menucontainer. Views in a second pane need their own
        // lookup.
        return shown(R.id.menucontainer).getView().findViewById(id);
    }

    protected void tap(int id) {
        view(id).performClick();
        idle();
    }

    protected void tapRow(ListView list, int position) {
        // The row view is built fresh from the adapter because the list has not been laid out, so
        // it has no child rows to click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    /** Picks an item of the options menu on the shown toolbar; false when it is disabled. */
    protected boolean pick(int itemId) {
        boolean done = toolbar().getMenu().performIdentifierAction(itemId, 0);
        idle();
        return done;
    }

    protected Toolbar toolbar() {
        idle();
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    protected void tapToolbarArrow() {
        Toolbar tb = toolbar();
        for (int i = 0; i < tb.getChildCount(); i++) {
            // The navigation arrow is an ImageButton child of the toolbar, and every such child is
            // clicked.
            if (tb.getChildAt(i) instanceof ImageButton) {
                tb.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        // Invisible and gone views are skipped along with everything under them, so texts in a
        // hidden tab are not returned.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    protected static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }
}
