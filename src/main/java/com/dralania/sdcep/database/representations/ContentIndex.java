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
     * @param iID CONTENT_INDEX_ID
     * @param pID BELONGS_TO_CONTENT_INDEX_ID
     * @param s TITLE
     * @param sort SORT_ORDER
     */
    public ContentIndex(int iID, int pID, String s, int sort){
        indexID = iID;
        parentIndexID = pID;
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
