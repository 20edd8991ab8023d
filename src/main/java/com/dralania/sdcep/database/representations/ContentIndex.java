package com.dralania.sdcep.database.representations;

/**
 * Class to hold CONTENT_INDEX
 */
public class ContentIndex {
    private int indexID; // CONTENT_INDEX_ID
    /**
     * The value 0 marks a top-level item, as IndexAdapter relies on.
     */
    private int parentIndexID; // BELONGS_TO_CONTENT_INDEX_ID
    private String indexTitle; // TITLE
    private int sortOrder; // SORT_ORDER

    /**
     * Default constructor
     */
    public ContentIndex() {

    }

    /**
     * Constructor
     *
     * @param bID CONTENT_INDEX_ID
     * @param tID BELONGS_TO_CONTENT_INDEX_ID
     * @param s TITLE
     * @param sort SORT_ORDER
     */
    public ContentIndex(int bID, int tID, String s, int sort){
        // bID is the index ID and tID is the parent ID, despite the parameter names.
        indexID = bID;
        parentIndexID = tID;
        indexTitle = s;
        sortOrder = sort;
    }

    // Setters
    public void setIndexID(int id) { indexID = id; }
    public void setParentIndexID(int id) { parentIndexID = id; }
    public void setIndexTitle(String s) { indexTitle = s; }
    public void setSortOrder(int o) { sortOrder = o; }

    // Getters
    public int getIndexID() { return indexID; }
    public int getParentIndexID() { return parentIndexID; }
    public String getIndexTitle() { return indexTitle; }
    public int getSortOrder() { return sortOrder; }

}
