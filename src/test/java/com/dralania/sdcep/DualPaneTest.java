/*
 * Checks the two-pane layout on large screens. In landscape the home screen stays in menucontainer
 * while pages open in detailscontainer. Turning the device moves the open page between the
 * one-pane and two-pane layouts. Each turn changes the qualifiers, then hands the new
 * configuration to the activity controller.
 */
package com.dralania.sdcep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.dralania.sdcep.SDCEP_fragments.ContentFragment;
import com.dralania.sdcep.SDCEP_fragments.DisclaimerFragment;
import com.dralania.sdcep.SDCEP_fragments.HomeFragment;
import com.dralania.sdcep.SDCEP_fragments.IndexFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class DualPaneTest extends AppTestBase {

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void job16_largeLandscapeShowsTwoPanesAndTurningKeepsThePage() {
        launch(true);
        assertTrue(shown(R.id.menucontainer) instanceof HomeFragment);
        assertTrue(shown(R.id.detailscontainer) instanceof IndexFragment);
        // Home is disabled, with its greyed icon, while the home screen is already showing.
        MenuItem home = toolbar().getMenu().findItem(R.id.action_home);
        assertFalse(home.isEnabled());
        assertEquals(R.drawable.home_disabled, shadowOf(home.getIcon()).getCreatedFromResId());

        ListView index = shown(R.id.detailscontainer).getView().findViewById(R.id.listView_index);
        // Index rows are ordered by title, so row 1 is Dental Abscess.
        tapRow(index, 1);
        ContentFragment page = (ContentFragment) shown(R.id.detailscontainer);
        assertTrue(shown(R.id.menucontainer) instanceof HomeFragment);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
        assertNull(activity.findViewById(R.id.detailscontainer));
        assertTrue(shown(R.id.menucontainer) instanceof ContentFragment);
        // In portrait the page becomes the single pane as a new fragment instance, yet it keeps
        // the same title.
        assertNotSame(page, shown(R.id.menucontainer));
        assertEquals("Dental Abscess", ((TextView) view(R.id.headerTitle)).getText().toString());

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Back in landscape, home returns to the first pane and the page returns to the second.
        assertTrue(shown(R.id.menucontainer) instanceof HomeFragment);
        TextView header = shown(R.id.detailscontainer).getView().findViewById(R.id.headerTitle);
        assertEquals("Dental Abscess", header.getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    public void job16_turningBeforeAcceptingShowsNoHome() {
        launch(false);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Before acceptance the disclaimer stays on screen and moves to the second pane, and home
        // is not shown at all.
        assertFalse(shown(R.id.menucontainer) instanceof HomeFragment);
        assertTrue(shown(R.id.detailscontainer) instanceof DisclaimerFragment);
    }
}
