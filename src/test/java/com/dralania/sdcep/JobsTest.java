/*
 * Drives each user-facing job end to end on a one-pane screen. Each test launches, taps tiles,
 * rows and menu items, then asserts what the shown fragment displays or what it stored. The base
 * class supplies looper draining and view lookups. Two local helpers open the Dental Abscess page
 * and confirm a browser dialog. The bundled data holds Toothache, Dental Abscess, Acute Infection
 * and Spreading Infection under Guidance.
 */
package com.dralania.sdcep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralania.sdcep.SDCEP_fragments.AboutFragment;
import com.dralania.sdcep.SDCEP_fragments.BNFFragment;
import com.dralania.sdcep.SDCEP_fragments.ContentFragment;
import com.dralania.sdcep.SDCEP_fragments.DisclaimerFragment;
import com.dralania.sdcep.SDCEP_fragments.FavouritesFragment;
import com.dralania.sdcep.SDCEP_fragments.HomeFragment;
import com.dralania.sdcep.SDCEP_fragments.IndexFragment;
import com.dralania.sdcep.SDCEP_fragments.SearchFragment;
import com.dralania.sdcep.utils.TinyDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * One test a job of shared/JOBS.md, each driven as a user drives the app.
 */
public class JobsTest extends AppTestBase {

    /** Opens the Dental Abscess page (id 2) from the top guidance page's sub-topic list. */
    private List<String> openAbscessPage() {
        launch(true);
        tap(R.id.btnGuidance);
        // The guidance list keeps its sort order, Toothache then Dental Abscess, so row 1 is the
        // abscess page.
        tapRow((ListView) view(R.id.listView_guidance), 1);
        // Only visible texts are returned, so hidden tabs and supplementary parts are left out.
        return texts(view(R.id.content_layout));
    }

    private Intent confirmBrowser() {
        // Takes the most recent dialog, which must be the confirmation raised by the last tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the positive button is what starts the browser. The intent is then read from
        // the shadow's record of started activities; no real launch happens.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser;
    }

    @Test
    public void job01_startShowsDisclaimerWithAcceptPrompt() {
        // Nothing is stored in preferences, so the app starts with the terms not accepted.
        launch(false);
        assertTrue(shown(R.id.menucontainer) instanceof DisclaimerFragment);
        assertEquals("Disclaimer", ((TextView) view(R.id.headerTitle)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.please_accept).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.I_accept).getVisibility());
    }

    @Test
    public void job02_acceptingTermsShowsHomeAndIsRemembered() {
        launch(false);
        tap(R.id.I_accept);
        assertTrue(shown(R.id.menucontainer) instanceof HomeFragment);
        for (int tile : new int[] {R.id.btnGuidance, R.id.btnSearch, R.id.btnIndex, R.id.btnFavourites,
                R.id.btnWebsite, R.id.btnBNF, R.id.btnDisclaimer, R.id.btnAbout}) {
            assertEquals(View.VISIBLE, view(tile).getVisibility());
        }

        // A second activity, built without the launcher intent, still opens on home. This shows
        // acceptance was saved in preferences rather than held in memory.
        activity = Robolectric.buildActivity(SDCEPActivity.class).setup().get();
        assertTrue(shown(R.id.menucontainer) instanceof HomeFragment);
    }

    @Test
    public void job03_browseGuidanceFromTopPageToDoseTabs() {
        launch(true);
        tap(R.id.btnGuidance);
        ContentFragment top = (ContentFragment) shown(R.id.menucontainer);
        assertEquals("Guidance", ((TextView) view(R.id.headerTitle)).getText().toString());
        ListView subTopics = (ListView) view(R.id.listView_guidance);
        // The sub-topics come in sort order rather than title order, unlike the index.
        assertEquals(Arrays.asList("Toothache", "Dental Abscess"), rows(subTopics, R.id.textView_guidance));
        // The whole list is sized to show inside the page, its rows shaded from colorMin on.
        assertTrue(subTopics.getLayoutParams().height > 0);
        int firstRow = ((ColorDrawable) subTopics.getAdapter().getView(0, null, subTopics).getBackground()).getColor();
        int secondRow = ((ColorDrawable) subTopics.getAdapter().getView(1, null, subTopics).getBackground()).getColor();
        assertEquals(activity.getResources().getColor(R.color.colorMin), firstRow);
        assertNotEquals(firstRow, secondRow);

        tapRow(subTopics, 1);
        // A sub-topic opens as a new fragment instance; the top page is not refilled.
        assertNotSame(top, shown(R.id.menucontainer));
        assertEquals("Dental Abscess", ((TextView) view(R.id.headerTitle)).getText().toString());
        List<String> page = texts(view(R.id.content_layout));
        assertTrue(page.containsAll(Arrays.asList("Sample section header", "Sample highlighted text",
                "Sample highlighted bullet one", "or", "Sample plain text", "Sample plain bullet",
                "Sample bullet under an empty text", "Sample management bullet", "Sample regimen",
                "Samplecillin capsules 100 units", "Send 15 sample capsules", "Sample notes about zorbling",
                "Examplomycin tablets 50 units", "Sub-topics", "Acute Infection")));
        // Supplementary text is kept for the More screen.
        assertFalse(page.contains("Sample supplementary text"));
        // The children's doses sit in a tab that stays invisible until its button is tapped, and
        // texts skips invisible views.
        assertFalse(page.contains("1 to 4 years"));

        LinearLayout adults = (LinearLayout) view(R.id.For_adults);
        LinearLayout children = (LinearLayout) view(R.id.For_children);
        tap(R.id.children_btn);
        assertEquals(View.INVISIBLE, adults.getVisibility());
        // Inside the tab each age band comes before its dose.
        assertEquals(Arrays.asList("Samplecillin oral suspension", "1 to 4 years", "Sample dose A",
                "5 to 11 years", "Sample dose B"), texts(children));
        tap(R.id.adults_btn);
        assertEquals(View.VISIBLE, adults.getVisibility());
        assertEquals(View.INVISIBLE, children.getVisibility());
    }

    @Test
    public void job04_moreButtonShowsOnlySupplementaryBlocks() {
        // The link to the supplementary content is itself a text block on the page.
        assertTrue(openAbscessPage().contains("More information"));
        ContentFragment page = (ContentFragment) shown(R.id.menucontainer);
        LinearLayout root = (LinearLayout) view(R.id.content_layout);
        for (int i = 0; i < root.getChildCount(); i++) {
            TextView t = root.getChildAt(i).findViewById(R.id.content_text);
            // findViewById also matches the child itself, so a block that is the text view is
            // found too.
            if (t != null && t.getText().toString().equals("More information")) {
                t.performClick();
            }
        }
        // More opens a new fragment holding only the supplementary blocks.
        assertNotSame(page, shown(R.id.menucontainer));
        List<String> more = texts(view(R.id.content_layout));
        assertTrue(more.containsAll(Arrays.asList("Sample supplementary text", "Sample supplementary bullet")));
        assertFalse(more.contains("Sample plain text"));
        assertFalse(more.contains("More information"));
        // Drugs tied to the page stay; those tied to a text and the sub-topics do not.
        assertTrue(more.contains("Examplomycin tablets 50 units"));
        assertFalse(more.contains("Samplecillin capsules 100 units"));
        assertFalse(more.contains("Sub-topics"));
    }

    @Test
    public void job05_interactionsButtonAsksThenOpensDrugLink() {
        openAbscessPage();
        tap(R.id.drug_interactions);
        // The interactions button on a drug asks first, then opens that drug's own link.
        assertEquals("https://interactions.example/samplecillin", confirmBrowser().getDataString());
    }

    @Test
    public void job06_starAddsAndRemovesFavourite() {
        openAbscessPage();
        MenuItem star = toolbar().getMenu().findItem(R.id.action_favourite);
        // The star starts unselected because the favourites list is empty.
        assertEquals(R.drawable.fav_unselected, shadowOf(star.getIcon()).getCreatedFromResId());

        assertTrue(pick(R.id.action_favourite));
        // Favouriting stores the page id, 2, in the fav list kept by TinyDB.
        assertEquals(Arrays.asList(2), new TinyDB(activity).getListInt("fav"));
        assertEquals(R.drawable.fav_selected, shadowOf(star.getIcon()).getCreatedFromResId());

        assertTrue(pick(R.id.action_favourite));
        // Picking the star again removes the id rather than adding a duplicate.
        assertTrue(new TinyDB(activity).getListInt("fav").isEmpty());
        assertEquals(R.drawable.fav_unselected, shadowOf(star.getIcon()).getCreatedFromResId());
    }

    @Test
    public void job07_favouritesScreenListsFavouritePages() {
        launch(true);
        tap(R.id.btnFavourites);
        assertEquals(View.VISIBLE, view(R.id.favInstructions).getVisibility());
        // With no favourites the instructions show and the list is empty.
        assertEquals(0, ((ListView) view(R.id.listView_index)).getAdapter().getCount());

        pick(R.id.action_home);
        // Written straight into preferences while away from the screen. Reopening favourites reads
        // the list again, so the new id shows without any star press.
        new TinyDB(activity).putListInt("fav", new java.util.ArrayList<Integer>(Arrays.asList(3)));
        tap(R.id.btnFavourites);
        assertTrue(shown(R.id.menucontainer) instanceof FavouritesFragment);
        assertEquals(View.GONE, view(R.id.favInstructions).getVisibility());
        ListView list = (ListView) view(R.id.listView_index);
        // Id 3 is Acute Infection.
        assertEquals(Arrays.asList("Acute Infection"), rows(list, R.id.TextView_IndexTitle));
        tapRow(list, 0);
        assertEquals("Acute Infection", ((TextView) view(R.id.headerTitle)).getText().toString());
    }

    @Test
    public void job08_indexListsEveryPageWithItsParent() {
        launch(true);
        tap(R.id.btnIndex);
        assertTrue(shown(R.id.menucontainer) instanceof IndexFragment);
        ListView list = (ListView) view(R.id.listView_index);
        // Every page is listed in title order, except Guidance itself.
        assertEquals(Arrays.asList("Acute Infection", "Dental Abscess", "Spreading Infection", "Toothache"),
                rows(list, R.id.TextView_IndexTitle));
        // Each parent line starts with a marker. Spreading Infection shows its parent and
        // grandparent joined by a dash.
        assertEquals(Arrays.asList("\u21b3 Dental Abscess", "\u21b3 Guidance",
                "\u21b3 Acute Infection - Dental Abscess", "\u21b3 Guidance"), rows(list, R.id.TextView_IndexParent));
        // Row 2 in title order is Spreading Infection.
        tapRow(list, 2);
        assertEquals("Spreading Infection", ((TextView) view(R.id.headerTitle)).getText().toString());
    }

    @Test
    public void job09_searchFiltersByTitleAndDrugNotes() {
        launch(true);
        tap(R.id.btnSearch);
        assertTrue(shown(R.id.menucontainer) instanceof SearchFragment);
        ListView list = (ListView) view(R.id.listView_index);
        SearchView search = (SearchView) view(R.id.searchView);
        // Matching ignores case and also reads drug notes, so ZORBL finds zorbling in the notes.
        search.setQuery("ZORBL", false);
        assertEquals(Arrays.asList("Dental Abscess"), rows(list, R.id.TextView_IndexTitle));
        search.setQuery("examplomycin", false);
        // A drug name alone finds the page that lists that drug.
        assertEquals(Arrays.asList("Dental Abscess"), rows(list, R.id.TextView_IndexTitle));
        search.setQuery("infection", false);
        // Both pages with infection in their titles match.
        assertEquals(2, list.getAdapter().getCount());

        // Clicking the search field shows the cancel button. Cancelling hides it again and clears
        // the filter, bringing back all four pages.
        search.performClick();
        assertEquals(View.VISIBLE, view(R.id.cancel_btn).getVisibility());
        tap(R.id.cancel_btn);
        assertEquals(View.GONE, view(R.id.cancel_btn).getVisibility());
        assertEquals(4, list.getAdapter().getCount());

        search.setQuery("quibbl", false);
        // Row 0 of the filtered list opens the filtered page, Toothache, not row 0 of the whole
        // index.
        tapRow(list, 0);
        assertEquals("Toothache", ((TextView) view(R.id.headerTitle)).getText().toString());
    }

    @Test
    public void job10_fontSizeFromPopupReachesEveryScreen() {
        launch(true);
        tap(R.id.btnIndex);
        pick(R.id.action_font_size);
        // The menu item starts the popup as a separate activity, which is captured here instead of
        // being run.
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontPopupActivity.class.getName(), popup.getComponent().getClassName());

        FontPopupActivity font = Robolectric.buildActivity(FontPopupActivity.class, popup).setup().get();
        ((SeekBar) font.findViewById(R.id.seekBar)).setProgress(12);
        font.findViewById(R.id.btn_save).performClick();
        assertTrue(font.isFinishing());

        // Pausing and resuming lets the shown screen pick up the saved size.
        controller.pause().resume();
        idle();
        ListView list = (ListView) view(R.id.listView_index);
        // Measuring and laying out the list gives it real child rows to read the size from.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView title = list.getChildAt(0).findViewById(R.id.TextView_IndexTitle);
        // 20 sp reads back as 20 pixels at the test's default density.
        assertEquals(20f, title.getTextSize(), 0.01f);

        pick(R.id.action_home);
        tap(R.id.btnGuidance);
        // A page built after the change uses the new size too.
        TextView text = (TextView) ((LinearLayout) view(R.id.content_layout)).getChildAt(0);
        assertEquals(20f, text.getTextSize(), 0.01f);
    }

    @Test
    public void job11_websiteTileAsksThenOpensBrowser() {
        launch(true);
        tap(R.id.btnWebsite);
        // The website tile also asks before leaving the app.
        assertEquals("http://www.dental-guide.example", confirmBrowser().getDataString());
    }

    @Test
    public void job12_bnfTileOpensBnfScreen() {
        launch(true);
        tap(R.id.btnBNF);
        assertTrue(shown(R.id.menucontainer) instanceof BNFFragment);
        assertEquals("BNF", ((TextView) view(R.id.headerTitle)).getText().toString());
        // The BNF tile loads the bundled BNF page.
        assertEquals("file:///android_asset/html/bnf.html", shadowOf((WebView) view(R.id.browser)).getLastLoadedUrl());
    }

    @Test
    public void job13_disclaimerTileShowsNoAcceptPromptOnceAccepted() {
        launch(true);
        tap(R.id.btnDisclaimer);
        assertTrue(shown(R.id.menucontainer) instanceof DisclaimerFragment);
        assertEquals(View.VISIBLE, view(R.id.disclaimer_text).getVisibility());
        // Once the terms are accepted, the prompt and the button are hidden while the text still
        // shows.
        assertEquals(View.GONE, view(R.id.please_accept).getVisibility());
        assertEquals(View.GONE, view(R.id.I_accept).getVisibility());
    }

    @Test
    public void job14_aboutTileShowsBundledPageAtSavedFontSize() {
        // Saved before launch, so the About screen reads 18 on its first resume.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("font_size", 18).commit();
        launch(true);
        tap(R.id.btnAbout);
        assertTrue(shown(R.id.menucontainer) instanceof AboutFragment);
        WebView wv = (WebView) view(R.id.browser);
        assertEquals("file:///android_asset/html/about.html", shadowOf(wv).getLastLoadedUrl());
        // The saved size becomes the WebView's default font size.
        assertEquals(18, wv.getSettings().getDefaultFontSize());
    }

    @Test
    public void job15_backArrowAndMenuWalkTheActivitysOwnStack() {
        launch(true);
        tap(R.id.btnIndex);
        tapRow((ListView) view(R.id.listView_index), 0);
        assertTrue(shown(R.id.menucontainer) instanceof ContentFragment);

        // Back pops the page and returns to the index.
        activity.onBackPressed();
        assertTrue(shown(R.id.menucontainer) instanceof IndexFragment);
        // The toolbar arrow also walks the stack, reaching home, where the stack is empty.
        tapToolbarArrow();
        assertTrue(shown(R.id.menucontainer) instanceof HomeFragment);
        assertEquals(0, activity.getStackSize());

        tap(R.id.btnAbout);
        pick(R.id.action_search);
        assertTrue(shown(R.id.menucontainer) instanceof SearchFragment);
        // The search item is disabled on the search screen, so picking it again does nothing.
        assertFalse(pick(R.id.action_search));
        assertTrue(pick(R.id.action_home));
        assertTrue(shown(R.id.menucontainer) instanceof HomeFragment);
        // Home from the menu is pushed like any other screen, so back returns to search.
        activity.onBackPressed();
        assertTrue(shown(R.id.menucontainer) instanceof SearchFragment);
    }
}
