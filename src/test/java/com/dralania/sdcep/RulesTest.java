/*
 * Checks the rules beneath the user jobs: DBController's queries and search strings,
 * IndexAdapter's filters, how a page lays out each kind of text, and the back stack and font popup
 * at their edges. Database tests open the controller directly and close it at the end, while the
 * others launch the app through the base class. Direct edits to the database run inside a
 * transaction that is never marked successful, so they roll back and later tests see the bundled
 * data.
 */
package com.dralania.sdcep;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralania.sdcep.SDCEP_fragments.DisclaimerFragment;
import com.dralania.sdcep.database.DBController;
import com.dralania.sdcep.database.adapter.IndexAdapter;
import com.dralania.sdcep.database.representations.ContentIndex;
import com.dralania.sdcep.database.representations.ContentTexts;
import com.dralania.sdcep.utils.TinyDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the jobs rest on: queries, filters, page building, the back stack and the font popup.
 */
public class RulesTest extends AppTestBase {

    private static List<String> titles(List<ContentIndex> rows) {
        List<String> out = new ArrayList<String>();
        for (ContentIndex ci : rows) {
            out.add(ci.getIndexTitle());
        }
        return out;
    }

    @Test
    public void queriesOrderByTitleOrSortOrderAndLeavePageZeroOutOfChildLists() throws Exception {
        DBController db = DBController.getInstance(RuntimeEnvironment.getApplication()).open();
        // The whole index comes in title order.
        assertEquals(Arrays.asList("Acute Infection", "Dental Abscess", "Spreading Infection", "Toothache"),
                titles(db.FetchWholeIndex()));
        // Children of 0 come in sort order, Toothache before Dental Abscess.
        assertEquals(Arrays.asList("Toothache", "Dental Abscess"), titles(db.FetchContentIndex_wParentIndexID(0)));
        // An unknown id gives null rather than throwing.
        assertNull(db.FetchContentIndex_wIndexID(99));
        List<String> texts = new ArrayList<String>();
        for (ContentTexts ct : db.FetchContentTexts_wBelongsToContentIndexID(1)) {
            texts.add(ct.getContentText());
        }
        assertEquals(Arrays.asList("The prescribing of antibiotics must be kept to a minimum.", "and",
                "Sample text after the joining word."), texts);

        // The private database handle is read by reflection so rows can be added directly.
        Field f = DBController.class.getDeclaredField("db");
        f.setAccessible(true);
        SQLiteDatabase sql = (SQLiteDatabase) f.get(db);
        sql.beginTransaction();
        try {
            sql.execSQL("INSERT INTO contentIndex VALUES (?, ?, ?, ?)", new Object[] {0, 0, "Aardvark root", 0});
            // The added row sorts first by title, so it heads the whole index. Yet the child list
            // of 0 is unchanged, so page 0 is never listed as a child.
            assertEquals("Aardvark root", db.FetchWholeIndex().get(0).getIndexTitle());
            assertEquals(Arrays.asList("Toothache", "Dental Abscess"), titles(db.FetchContentIndex_wParentIndexID(0)));
            // A bullet added later but sorted first comes first.
            sql.execSQL("INSERT INTO contentBullets VALUES (?, ?, ?, ?, ?)", new Object[] {7, 11, 0, "Sample first bullet", 0});
            assertEquals("Sample first bullet", db.FetchContentBullets_wTextID(11).get(0).getText());
        } finally {
            // Ending without setTransactionSuccessful rolls back both inserts.
            sql.endTransaction();
        }
        db.close();
    }

    @Test
    public void searchContentsJoinsTitleWithEveryDrug() {
        DBController db = DBController.getInstance(RuntimeEnvironment.getApplication()).open();
        // The search string is a leading space, then the title, then every drug's texts, each
        // followed by a space. Page 3 has no drugs, so its string is just one space and the title.
        assertEquals(" Dental Abscess Samplecillin capsules 100 units Samplecillin oral suspension"
                + " Sample notes about zorbling Examplomycin tablets 50 units Examplomycin syrup ", db.SearchContents(2));
        assertEquals(" Acute Infection", db.SearchContents(3));
        // An unknown id gives an empty string, not null.
        assertEquals("", db.SearchContents(99));
        db.close();
    }

    @Test
    public void indexAdapterFiltersKeepIndexOrder() {
        IndexAdapter adapter = new IndexAdapter(RuntimeEnvironment.getApplication());
        // The filter ignores case and matches page 2 through its drug.
        adapter.searchFilter("SAMPLECILLIN");
        assertEquals(1, adapter.getCount());
        assertEquals(2, adapter.getItemId(0));
        // An empty query restores all four pages.
        adapter.searchFilter("");
        assertEquals(4, adapter.getCount());

        new TinyDB(RuntimeEnvironment.getApplication()).putListInt("fav", new ArrayList<Integer>(Arrays.asList(1, 4)));
        // Favourites stored as [1, 4] come back as 4 then 1, the order of the title-sorted index
        // rather than the stored order.
        adapter.favFilter();
        assertEquals(2, adapter.getCount());
        assertEquals(4, adapter.getItemId(0));
        assertEquals(1, adapter.getItemId(1));
    }

    /** The page child that shows the text, as added to content_layout. */
    private View block(String text) {
        LinearLayout root = (LinearLayout) view(R.id.content_layout);
        for (int i = 0; i < root.getChildCount(); i++) {
            // Returns the first direct child whose visible texts include the text, so a text
            // inside a bullet row yields the whole row.
            if (texts(root.getChildAt(i)).contains(text)) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no block shows " + text);
    }

    private static int background(View v) {
        // A view with no background reads as 0, so it can be compared with colour values.
        return v.getBackground() == null ? 0 : ((ColorDrawable) v.getBackground()).getColor();
    }

    private static String marker(View bullet) {
        // The marker is the first child of a bullet row.
        return ((TextView) ((ViewGroup) bullet).getChildAt(0)).getText().toString();
    }

    @Test
    public void eachKindOfTextGetsItsOwnLayout() {
        launch(true);
        tap(R.id.btnGuidance);
        tapRow((ListView) view(R.id.listView_guidance), 1);
        int highlight = activity.getResources().getColor(R.color.colorHighlight);

        TextView header = (TextView) block("Sample section header");
        // Section headers take the primary colour.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), header.getCurrentTextColor());
        // Highlighted text and highlighted bullets share the highlight colour. Highlighted and
        // plain bullets use one marker, while bullets under an empty text or in management use the
        // other.
        assertEquals(highlight, background(block("Sample highlighted text")));
        assertEquals(highlight, background(block("Sample highlighted bullet two")));
        assertEquals("\u2022", marker(block("Sample highlighted bullet two")));
        // The joining word is centred.
        assertEquals(Gravity.CENTER, ((TextView) block("or")).getGravity() & Gravity.CENTER);
        assertEquals(0, background(block("Sample plain text")));
        assertEquals("\u2022", marker(block("Sample plain bullet")));
        assertEquals(0, background(block("Sample plain bullet")));
        assertEquals("\u25e6", marker(block("Sample bullet under an empty text")));
        assertEquals("\u25e6", marker(block("Sample management bullet")));

        // A drug with no send, label, notes or interactions data hides all six of those rows.
        View emptyDrug = block("Examplomycin tablets 50 units");
        for (int id : new int[] {R.id.doseSendAdultTitle, R.id.doseSendAdult, R.id.doseLabelAdultTitle,
                R.id.doseLabelAdult, R.id.Notes, R.id.drug_interactions}) {
            assertEquals(View.GONE, emptyDrug.findViewById(id).getVisibility());
        }

        // Back to the guidance list, then row 0 opens Toothache, page 1.
        activity.onBackPressed();
        tapRow((ListView) view(R.id.listView_guidance), 0);
        TextView rule = (TextView) block("The prescribing of antibiotics must be kept to a minimum.");
        // The first Toothache text is bold, while the text after the joining word is not.
        assertEquals(Typeface.BOLD, rule.getTypeface().getStyle());
        Typeface plain = ((TextView) block("Sample text after the joining word.")).getTypeface();
        assertTrue(plain == null || plain.getStyle() == Typeface.NORMAL);
    }

    @Test
    public void pagesWithoutSubTopicsShowNoSubTopicList() {
        launch(true);
        tap(R.id.btnIndex);
        // Row 2 is Spreading Infection, which has no sub-topics.
        tapRow((ListView) view(R.id.listView_index), 2);
        assertNull(view(R.id.listView_guidance));
        assertFalse(texts(view(R.id.content_layout)).contains("Sub-topics"));
    }

    @Test
    public void onAnEmptyStackToolbarArrowDoesNothingAndBackCloses() {
        launch(false);
        // On the disclaimer before acceptance the stack is empty, so the arrow leaves the screen
        // in place.
        tapToolbarArrow();
        assertTrue(shown(R.id.menucontainer) instanceof DisclaimerFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Back with nothing to pop closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontPopupStartsFromSavedSizeLessMinimum() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("font_size", 20).commit();
        FontPopupActivity font = Robolectric.buildActivity(FontPopupActivity.class).setup().get();
        // A saved size of 20 gives progress 12, so the bar counts up from a minimum of 8.
        assertEquals(12, ((SeekBar) font.findViewById(R.id.seekBar)).getProgress());
        font.findViewById(R.id.btn_save).performClick();
        // Saving without moving the bar writes the same 20 back.
        assertEquals(20, PreferenceManager.getDefaultSharedPreferences(font).getInt("font_size", 0));
    }
}
