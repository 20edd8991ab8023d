package com.dralania.sdcep.database.representations;

/**
 * Class to hold CONTENT_TEXTS
 */
public class ContentTexts {
    int contentID; // CONTENT_TEXTS_ID
    int belongsToContentIndexID; // BELONGS_TO_CONTENT_INDEX_ID
    String contentText; // TEXT
    /**
     * The flags are stored as ints, and any non-zero value means true, including negatives.
     */
    int highlightText; // HIGHLIGHT_TEXT (0 for false, any number for true)
    int isSupplementary; // IS_SUPPLEMENTARY (0 for false, any number for true)
    int sortOrder; // SORT_ORDER
    int sectionHeader; // SECTION_HEADER (0 for false, any number for true)

    /**
     * Default constructor
     */
    public ContentTexts() {

    }

    /**
     * Constructor
     *
     * @param cID   CONTENT_TEXTS_ID
     * @param btciID   BELONGS_TO_CONTENT_INDEX_ID
     * @param t   TEXT
     * @param h   HIGHLIGHT_TEXT
     * @param s   IS_SUPPLEMENTARY
     * @param sort   SORT_ORDER
     * @param sh   SECTION_HEADER
     */
    public ContentTexts (int cID, int btciID, String t, int h, int s, int sort, int sh){
        // sort sits between the int flags s and sh. All are int, so swapping two arguments still
        // compiles.
        contentID = cID;
        belongsToContentIndexID = btciID;
        contentText = t;
        highlightText = h;
        isSupplementary = s;
        sortOrder = sort;
        sectionHeader = sh;
    }

    // Setters
    public void setContentID(int n) { contentID = n; }
    public void setBelongsToContentIndexID(int n) { belongsToContentIndexID = n; }
    public void setContentText(String s) { contentText = s; }
    public void setHighlightText(int n) { highlightText = n; }
    public void setIsSupplementary(int n) { isSupplementary = n; }
    public void setSortOrder(int n) { sortOrder = n; }
    public void setSectionHeader(int sh) { sectionHeader = sh; }

    // Getters
    public int getContentID() { return contentID; }
    public int getBelongsToContentIndexID() { return belongsToContentIndexID; }
    public String getContentText() { return contentText; }
    public int getSortOrder() { return sortOrder; }

    /**
     * The flag ints have no raw getters and are read only through these boolean methods. A value
     * of 2 yields true.
     */
    public boolean isHighlighted(){
        // Return whether highlighted or not
        if (highlightText != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The method shares its name with the int field; the parentheses select the method.
     */
    public boolean isSupplementary(){
        // Return whether supplementary or not
        if (isSupplementary != 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSectionHeader() {
        // Return whether it's a section header or not
        return sectionHeader != 0;
    }
}
