package com.dralania.sdcep.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.dralania.sdcep.database.representations.ContentBullet;
import com.dralania.sdcep.database.representations.ContentIndex;
import com.dralania.sdcep.database.representations.ContentTexts;
import com.dralania.sdcep.database.representations.DrugsForChildren;
import com.dralania.sdcep.database.representations.DrugsIndex;

import java.util.ArrayList;

public class DBController {
	/**
	 * Allows singleton creation of this DBController class.
	 */
	private static DBController sInstance = null;

	/**
	 * This class uses its own Helper class, DatabaseHelper
	 */
	private static class DatabaseHelper extends SQLiteAssetHelper {
		// Version of the bundled database; setForcedUpgrade() forces
		// an upgrade to this version.
		private static final int DATABASE_VERSION = 4;
		/**
		 * The name of the sqlite database being used
		 */
		private static final String DATABASE_NAME = "database.sqlite";


		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			// Any installed database older than DATABASE_VERSION is replaced by the bundled asset
			// copy instead of being upgraded in place, so raising the version ships a fresh copy
			// of the data.
			setForcedUpgrade(DATABASE_VERSION);
		}


		/**
		 * Runs a drop statement and recreates the database via onCreate.
		 */ 
		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion,
				int newVersion) {
			database.execSQL("DROP TABLE IF EXISTS " );
			onCreate(database);
		}
	}

	private static final String TABLE_SEQUENCE = "sqlite_sequence";
	private static final String TABLE_CONTENT_INDEX = "contentIndex";
	public static final String KEY_INDEXID = "indexID";
	public static final String KEY_PARENTINDEXID = "parentIndexID";
	public static final String KEY_TITLE = "indexTitle";
	/**
	 * sortOrder is read from contentIndex, contentTexts and contentBullets, so all three tables
	 * must keep this exact column name.
	 */
	public static final String KEY_SORTORDER = "sortOrder";

	private static final String TABLE_CONTENT_TEXTS = "contentTexts";
	public static final String KEY_CONTENTID = "contentID";
	/**
	 * This column name is shared by contentTexts and drugsIndex; both
	 * FetchContentTexts_wBelongsToContentIndexID and initDI rely on it existing in both tables.
	 */
	public static final String KEY_BELONGSTOINDEXID = "belongsToContentIndexID";
	public static final String KEY_TEXT = "text";
	public static final String KEY_HIGHLIGHTTEXT = "highlightText";
	public static final String KEY_SUPPLEMENTARY = "isSupplementary";
	public static final String KEY_SECTIONHEADER = "isSectionHeader";

	private static final String TABLE_CONTENT_BULLETS = "contentBullets";
	public static final String KEY_BULLETID = "contentBulletID";
	public static final String KEY_TEXTID = "contentTextID";
	public static final String KEY_PARENTBULLETID = "parentBulletID";
	
	private static final String TABLE_DRUGS_INDEX = "drugsIndex";
	public static final String KEY_DRUGSINDEXID = "drugsIndexID";
	public static final String KEY_BELONGSTOTEXTSID = "belongsToContentTextsID";
	public static final String KEY_DOSETITLEADULT = "doseTitleAdult";
	public static final String KEY_DOSESENDADULT = "doseSendAdult";
	public static final String KEY_DOSELABELADULT = "doseLabelAdult";
	public static final String KEY_DOSETITLECHILDREN = "doseTitleChildren";
	public static final String KEY_REGIMENTITLE = "regimenTitle";
	public static final String KEY_NOTES = "notes";
	public static final String KEY_LINKTITLE = "linkTitle";
	public static final String KEY_LINKADDRESS = "linkAddress";

	private static final String TABLE_DRUGS_CHILDREN = "drugsForChildren";
	public static final String KEY_DRUGSFORCHILDRENINDEX = "drugsForChildrenIndexID";
	public static final String KEY_BELONGSTODRUGSINDEX = "belongsToDrugsIndexID";
	public static final String KEY_CHILDAGERANGE = "childAgeRange";
	public static final String KEY_CHILDDRUGSDOSE = "childDrugsDose";

	/**
	 * Tag for the log.
	 */
	private static final String LOG_TAG = "DB interface";

	/**
	 * ORDER BY clause for SQL Queries
	 */
	private static final String SORTORDER_ASC = " ORDER BY " + KEY_SORTORDER + " ASC";

	/**
	 * Holds the open database
	 */
	private SQLiteDatabase db;
	/**
	 * Holds the database helper to use
	 */
	private DatabaseHelper myDBHelper;
	/**
	 * The context the database helper is created with
	 */
	private final Context context;


	/**
	 * Returns the single instance of the class's internal instance. If
	 * the internal instance has not yet been created, it will create the
	 * DatabaseHelper object, which in turn creates an internal
	 * database.
	 * 
	 * @param ctx
	 *            The application context in which to create the database.
	 * @return The singleton instance of the DBController.
	 */
	public static synchronized DBController getInstance(Context ctx) {
		// Only the first caller's application context is kept, so no activity is held after it
		// closes. The method is synchronized so two first calls cannot create two instances.
		if (sInstance == null) {
			sInstance = new DBController(ctx.getApplicationContext());
		}
		return sInstance;
	}


	/**
	 * Creates an instance of the DBController object. Uses the given
	 * Context as the context for the DatabaseHelper
	 * that it creates.
	 * 
	 * @param ctx
	 *            The context within which to work with the database.
	 */
	private DBController(Context ctx) {
		// The helper only records this context here; the database file is not opened or copied
		// until open() runs.
		this.context = ctx;
		myDBHelper = new DatabaseHelper(context);
	}

	/**
	 * Opens the database connection.
	 * <p>
	 * @return This controller.
	 */
	public DBController open() {
		Log.v(LOG_TAG, "open");

		// open() must run before any Fetch or Search method, since db stays null until then. This
		// first call is where the helper copies or replaces the database from assets.
		db = myDBHelper.getReadableDatabase();
		return this;
	}

	/**
	 * Closes the database connection.
	 */
	public void close() {
		// The db field still points at the closed database afterwards, so open() has to be called
		// again before the next query.
		myDBHelper.close();
	}

	/**
	 * Returns all of the rows from the ContentIndex table, ordered by title.
	 * <p>
	 * @return Array List of ContentIndex objects.
	 */
	public ArrayList<ContentIndex> FetchWholeIndex() {
		// Unlike the other content queries, this one orders by title rather than sortOrder.
		String selectQuery = "SELECT * FROM " + TABLE_CONTENT_INDEX
						+ " ORDER BY " + KEY_TITLE + " ASC";
		Cursor c = db.rawQuery(selectQuery, null);
		ContentIndex ci;
		ArrayList<ContentIndex> CIArraylist = new ArrayList<ContentIndex>();

		// On an empty result moveToFirst() is false, so this and the other Fetch methods return an
		// empty list, never null.
		if (c.moveToFirst()) {
			do {
				ci = initCI(c);
				CIArraylist.add(ci);
			} while (c.moveToNext());
		}
		c.close();

		return CIArraylist;
	}
	
	/**
	 * Returns a single row from the ContentIndex table as a ContentIndex object.
	 */
	public ContentIndex FetchContentIndex_wIndexID(int iID) {
		// Stays null when no row has this indexID; callers must check for null.
		ContentIndex ci = null;
		
		String selectQuery = "SELECT * FROM " + TABLE_CONTENT_INDEX
						+ " WHERE " + KEY_INDEXID + " = " + iID;
		Cursor c = db.rawQuery(selectQuery, null);
		
		if (c.moveToFirst()) {
			ci = initCI(c);
		}
		c.close();

		return ci;
	}
	
	/**
	 * Returns all the rows from the ContentIndex table matching the given parent index ID as ContentIndex objects.
	 */
	public ArrayList<ContentIndex> FetchContentIndex_wParentIndexID(int pID) {
		// The indexID != 0 condition keeps row 0 out of every child list. For example, pID 0
		// returns the rows whose parent is 0 but never row 0 itself, even if its parent is also 0.
		String selectQuery = "SELECT * FROM " + TABLE_CONTENT_INDEX
						+ " WHERE " + KEY_PARENTINDEXID + " = " + pID
						+ " AND " + KEY_INDEXID + " != 0"
						+ " ORDER BY " + KEY_SORTORDER + " ASC";
		Cursor c = db.rawQuery(selectQuery, null);
		ContentIndex ci;
		ArrayList<ContentIndex> CIArraylist = new ArrayList<ContentIndex>();

		if (c.moveToFirst()) {
			do {
				ci = initCI(c);
				CIArraylist.add(ci);
			} while (c.moveToNext());
		}
		c.close();

		return CIArraylist;
	}
	
	/**
	 * Returns all the rows from the ContentTexts table matching the given belongs to index ID as ContentTexts objects.
	 */
	public ArrayList<ContentTexts> FetchContentTexts_wBelongsToContentIndexID(int btciID) {
		String selectQuery = "SELECT * FROM " + TABLE_CONTENT_TEXTS
						+ " WHERE " + KEY_BELONGSTOINDEXID + " = " + btciID
						+ SORTORDER_ASC;
		Cursor c = db.rawQuery(selectQuery, null);
		ContentTexts ct;
		ArrayList<ContentTexts> CTArraylist = new ArrayList<ContentTexts>();

		if (c.moveToFirst()) {
			do {
				ct = initCT(c);
				CTArraylist.add(ct);
			} while (c.moveToNext());
		}
		c.close();

		return CTArraylist;
	}
	
	/**
	 * Returns all the rows from the ContentBullets table matching the given content text ID as ContentBullets objects.
	 */
	public ArrayList<ContentBullet> FetchContentBullets_wTextID(int tID) {
		String selectQuery = "SELECT * FROM " + TABLE_CONTENT_BULLETS
						+ " WHERE " + KEY_TEXTID + " = " + tID
						+ SORTORDER_ASC;
		Cursor c = db.rawQuery(selectQuery, null);
		ContentBullet cb;
		ArrayList<ContentBullet> bullets = new ArrayList<ContentBullet>();

		if (c.moveToFirst()) {
			do {
				cb = initCB(c);
				bullets.add(cb);	
			} while (c.moveToNext());
		}
		c.close();

		return bullets;
	}
	
	/**
	 * Returns all the rows from the Drugs Index table matching the given belongs to index ID as DrugsIndex objects.
	 */
	public ArrayList<DrugsIndex> FetchDrugsIndexs_wBelongsToContentIndexID(int btciID) {
		// There is no ORDER BY here, so the row order is not defined.
		String selectQuery = "SELECT * FROM " + TABLE_DRUGS_INDEX
						+ " WHERE " + KEY_BELONGSTOINDEXID + " = " + btciID;
		Cursor c = db.rawQuery(selectQuery, null);
		DrugsIndex di;
		ArrayList<DrugsIndex> DIArraylist = new ArrayList<DrugsIndex>();

		if (c.moveToFirst()) {
			do {
				di = initDI(c);
				DIArraylist.add(di);
			} while (c.moveToNext());
		}
		c.close();

		return DIArraylist;
	}
	
	/**
	 * Returns all the rows from the Drugs Index table matching the given belongs to texts ID as DrugsIndex objects.
	 */
	public ArrayList<DrugsIndex> FetchDrugsIndexs_wBelongsToContentTextsID(int btctID) {
		String selectQuery = "SELECT * FROM " + TABLE_DRUGS_INDEX
						+ " WHERE " + KEY_BELONGSTOTEXTSID + " = " + btctID;
		Cursor c = db.rawQuery(selectQuery, null);
		DrugsIndex di;
		ArrayList<DrugsIndex> DIArraylist = new ArrayList<DrugsIndex>();

		if (c.moveToFirst()) {
			do {
				di = initDI(c);
				DIArraylist.add(di);
			} while (c.moveToNext());
		}
		c.close();

		return DIArraylist;
	}
	
	/**
	 * Returns all the rows from the Drugs For Children table matching the given belongs to drugs index ID as DrugsForChildren objects.
	 */
	public ArrayList<DrugsForChildren> FetchDrugsForChildren_wBelongsToDrugsIndexID(int btdiID) {
		String selectQuery = "SELECT * FROM " + TABLE_DRUGS_CHILDREN
				+ " WHERE " + KEY_BELONGSTODRUGSINDEX + " = " + btdiID;
		Cursor c = db.rawQuery(selectQuery, null);
		DrugsForChildren dfc;
		ArrayList<DrugsForChildren> DFCArraylist = new ArrayList<DrugsForChildren>();

		if (c.moveToFirst()) {
			do {
				dfc = initDFC(c);
				DFCArraylist.add(dfc);
			} while (c.moveToNext());
		}
		c.close();

		return DFCArraylist;
	}
	
	
	/**
	 * Returns the index title and every matching drug's titles and notes
	 * for the given index ID, joined into one string.
	 */
	public String SearchContents(int iID) {
		// The result starts empty and each value found is prefixed with a space. For title
		// "Asthma", adult "A", children "B" and notes "N" it becomes " Asthma A B N", and it stays
		// "" when neither query matches.
		String s = "";
		
		String selectQuery = "SELECT " + KEY_TITLE
						+ " FROM " + TABLE_CONTENT_INDEX
						+ " WHERE " + KEY_INDEXID + " = " + iID;
		Cursor c = db.rawQuery(selectQuery, null);
		
		if (c.moveToFirst()) {
			// Result found
			s += " " + c.getString(c.getColumnIndex(KEY_TITLE));
		}
		c.close();
		
		selectQuery = "SELECT " + KEY_DOSETITLEADULT 
				+ ", " + KEY_DOSETITLECHILDREN
				+ ", " + KEY_NOTES
				+ " FROM " + TABLE_DRUGS_INDEX
				+ " WHERE " + KEY_BELONGSTOINDEXID + " = " + iID;
		c = db.rawQuery(selectQuery, null);
		
		// Every drugsIndex row for this index is added, in the order SQLite returns them.
		while (c.moveToNext()) {
			// Result found
			s += " " + c.getString(c.getColumnIndex(KEY_DOSETITLEADULT));
			s += " " + c.getString(c.getColumnIndex(KEY_DOSETITLECHILDREN));
			// A NULL column read with getString becomes the text "null" through Java string
			// concatenation.
			s += " " + c.getString(c.getColumnIndex(KEY_NOTES));
		}
		
		c.close();

		return s;
	}

	/**
	 * <b>Private method.</b> Creates a ContentIndex object pre-populated with the values parsed from the cursor.
	 * <p>
	 * @param c Database cursor passed to the method, position in the method should already be set to the correct row.
	 * @return ContentIndex object.
	 */
	private ContentIndex initCI(Cursor c) {
		ContentIndex ci;
		ci = new ContentIndex();

		// Columns are looked up by name, so each KEY_ constant must exist in the cursor's table.
		// getColumnIndex returns -1 for a missing name, and reading at -1 fails.
		ci.setIndexID(c.getInt(c.getColumnIndex(KEY_INDEXID)));
		ci.setParentIndexID(c.getInt(c.getColumnIndex(KEY_PARENTINDEXID)));
		ci.setIndexTitle(c.getString(c.getColumnIndex(KEY_TITLE)));
		ci.setSortOrder(c.getInt(c.getColumnIndex(KEY_SORTORDER)));

		return ci;
	}
	
	/**
	 * <b>Private method.</b> Creates a ContentTexts object pre-populated with the values parsed from the cursor.
	 * <p>
	 * @param c Database cursor passed to the method, position in the method should already be set to the correct row.
	 * @return ContentTexts object.
	 */
	private ContentTexts initCT(Cursor c) {
		ContentTexts ct;
		ct = new ContentTexts();

		ct.setContentID(c.getInt(c.getColumnIndex(KEY_CONTENTID)));
		ct.setBelongsToContentIndexID(c.getInt(c.getColumnIndex(KEY_BELONGSTOINDEXID)));
		ct.setContentText(c.getString(c.getColumnIndex(KEY_TEXT)));
		// The highlight, supplementary and section-header flags are stored and passed on as ints,
		// not booleans.
		ct.setHighlightText(c.getInt(c.getColumnIndex(KEY_HIGHLIGHTTEXT)));
		ct.setIsSupplementary(c.getInt(c.getColumnIndex(KEY_SUPPLEMENTARY)));
		ct.setSortOrder(c.getInt(c.getColumnIndex(KEY_SORTORDER)));
		ct.setSectionHeader(c.getInt(c.getColumnIndex(KEY_SECTIONHEADER)));

		return ct;
	}
	
	/**
	 * <b>Private method.</b> Creates a ContentBullets object pre-populated with the values parsed from the cursor.
	 * <p>
	 * @param c Database cursor passed to the method, position in the method should already be set to the correct row.
	 * @return ContentBullet object.
	 */
	private ContentBullet initCB(Cursor c) {
		ContentBullet cb;
		cb = new ContentBullet();

		// The contentBullets table must also have the text and sortOrder columns, because their
		// names are shared with contentTexts.
		cb.setBulletID(c.getInt(c.getColumnIndex(KEY_BULLETID)));
		cb.setTextID(c.getInt(c.getColumnIndex(KEY_TEXTID)));
		cb.setParentBulletID(c.getInt(c.getColumnIndex(KEY_PARENTBULLETID)));
		cb.setText(c.getString(c.getColumnIndex(KEY_TEXT)));
		cb.setSortOrder(c.getInt(c.getColumnIndex(KEY_SORTORDER)));

		return cb;
	}
	
	/**
	 * <b>Private method.</b> Creates a DrugsIndex object pre-populated with the values parsed from the cursor.
	 * <p>
	 * @param c Database cursor passed to the method, position in the method should already be set to the correct row.
	 * @return DrugsIndex object.
	 */
	private DrugsIndex initDI(Cursor c) {
		DrugsIndex di;
		di = new DrugsIndex();

		di.setDrugsIndexID(c.getInt(c.getColumnIndex(KEY_DRUGSINDEXID)));
		// Every drugsIndex row is read with both parent links, whichever of the two queries
		// fetched it.
		di.setBelongsToContentIndexID(c.getInt(c.getColumnIndex(KEY_BELONGSTOINDEXID)));
		di.setBelongsToContentTextsID(c.getInt(c.getColumnIndex(KEY_BELONGSTOTEXTSID)));
		di.setDoseTitleAdult(c.getString(c.getColumnIndex(KEY_DOSETITLEADULT)));
		di.setDoseSendAdult(c.getString(c.getColumnIndex(KEY_DOSESENDADULT)));
		di.setDoseLabelAdult(c.getString(c.getColumnIndex(KEY_DOSELABELADULT)));
		di.setDoseTitleChildren(c.getString(c.getColumnIndex(KEY_DOSETITLECHILDREN)));
		di.setRegimenTitle(c.getString(c.getColumnIndex(KEY_REGIMENTITLE)));
		di.setNotes(c.getString(c.getColumnIndex(KEY_NOTES)));
		di.setLinkTitle(c.getString(c.getColumnIndex(KEY_LINKTITLE)));
		di.setLinkAddress(c.getString(c.getColumnIndex(KEY_LINKADDRESS)));
		

		return di;
	}
	
	/**
	 * <b>Private method.</b> Creates a DrugsForChildren object pre-populated with the values parsed from the cursor.
	 * <p>
	 * @param c Database cursor passed to the method, position in the method should already be set to the correct row.
	 * @return DrugsForChildren object.
	 */
	private DrugsForChildren initDFC(Cursor c) {
		DrugsForChildren dfc;
		dfc = new DrugsForChildren();

		dfc.setDrugsForChildrenIndexID(c.getInt(c.getColumnIndex(KEY_DRUGSFORCHILDRENINDEX)));
		dfc.setBelongsToDrugIndexID(c.getInt(c.getColumnIndex(KEY_BELONGSTODRUGSINDEX)));
		dfc.setChildAgeRange(c.getString(c.getColumnIndex(KEY_CHILDAGERANGE)));
		dfc.setChildDrugDose(c.getString(c.getColumnIndex(KEY_CHILDDRUGSDOSE)));

		return dfc;
	}
}
