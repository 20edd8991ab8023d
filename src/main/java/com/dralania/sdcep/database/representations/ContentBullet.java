package com.dralania.sdcep.database.representations;

/**
 * Class to hold CONTENT_BULLET
 */
public class ContentBullet {
    /**
     * Plain holder; the trailing comments name the matching columns. Nothing is validated.
     */
    int bulletID; // CONTENT_BULLETS_ID
    int textID; // BELONGS_TO_CONTENT_TEXTS_ID
    /**
     * Another bullet's ID, held as a plain int with no check that it exists.
     */
    int parentBulletID; // BELONGS_TO_CONTENT_BULLETS_ID
    String content; // TEXT
    int sortOrder;

    /**
     * Default constructor
     */
    public ContentBullet() {

    }

    /**
     * Constructor
     *
     * @param bID    CONTENT_BULLETS_ID
     * @param tID    BELONGS_TO_CONTENT_TEXTS_ID
     * @param pID    BELONGS_TO_CONTENT_BULLETS_ID
     * @param s      TEXT
     * @param sort   SORT_ORDER
     */
    public ContentBullet(int bID, int tID, int pID, String s, int sort){
        bulletID = bID;
        textID = tID;
        parentBulletID = pID;
        content = s;
        sortOrder = sort;
    }

    // Setters
    public void setBulletID(int id) { bulletID = id; }
    public void setTextID(int id) { textID = id; }
    public void setParentBulletID(int id) { parentBulletID = id; }
    /**
     * setText and getText read and write the field content.
     */
    public void setText(String s) { content = s; }
    public void setSortOrder(int o) { sortOrder = o; }

    // Getters
    public int getBulletID() { return bulletID; }
    public int getTextID() { return textID; }
    public int getParentBulletID() { return parentBulletID; }
    public String getText() { return content; }
    public int getSortOrder() { return sortOrder; }

}
