/*
 * Holds one DRUGS_INDEX row. It stores the row's ID, the content index item and content text it
 * hangs off, and text fields for an adult dose title, send and label values, a children's dose
 * title, a regimen title, notes, and a link title with address. The constructor and setters copy
 * each argument as given, with no checks or defaults, and the no-argument constructor leaves IDs
 * at 0 and strings null.
 */
package com.dralania.sdcep.database.representations;

/**
 * Class to hold DRUGS_INDEX
 */
public class DrugsIndex {
    /**
     * Row ID; the constructor documents it as DRUGS_INDEX_ID.
     */
    int drugsIndexID;
    /**
     * Links to a ContentIndex row and a ContentTexts row by their IDs; neither link is checked
     * here.
     */
    int belongsToContentIndexID; // BELONGS_TO_CONTENT_INDEX_ID
    int belongsToContentTextsID; // BELONGS_TO_CONTENT_TEXTS_ID
    String doseTitleAdult; // DOSE_TITLE_ADULT
    String doseSendAdult; // DOSE_SEND_ADULT
    String doseLabelAdult; // DOSE_LABEL_ADULT
    String doseTitleChildren; // DOSE_TITLE_CHILDREN
    String regimenTitle; // REGIMEN_TITLE
    String notes; // NOTES
    String linkTitle; // LINK_TITLE
    String linkAddress; // LINK_ADDRESS

    /**
     * Default constructor
     */
    public DrugsIndex() {

    }

    /**
     * Constructor
     *
     * @param dID   DRUGS_INDEX_ID
     * @param btciID   BELONGS_TO_CONTENT_INDEX_ID
     * @param btctID   BELONGS_TO_CONTENT_TEXTS_ID
     * @param dta   DOSE_TITLE_ADULT
     * @param dsa   DOSE_SEND_ADULT
     * @param dla   DOSE_LABEL_ADULT
     * @param dtc   DOSE_TITLE_CHILDREN
     * @param rt   REGIMEN_TITLE
     * @param n   NOTES
     * @param lt   LINK_TITLE
     * @param la   LINK_ADDRESS
     */
    public DrugsIndex(int dID, int btciID, int btctID, String dta, String dsa,
                         String dla, String dtc, String rt, String n,
                         String lt, String la){
        // Arguments map to fields by position, and eight of the eleven are Strings. Swapping two
        // string arguments at a call site still compiles and stores text in the wrong field.
        drugsIndexID = dID;
        belongsToContentIndexID = btciID;
        belongsToContentTextsID = btctID;
        doseTitleAdult = dta;
        doseSendAdult = dsa;
        doseLabelAdult = dla;
        doseTitleChildren = dtc;
        regimenTitle = rt;
        notes = n;
        linkTitle = lt;
        linkAddress = la;
    }

    // Getter
    public int getDrugsIndexID() { return drugsIndexID; }
    public int getBelongsToContentIndexID() { return belongsToContentIndexID; }
    public int getBelongsToContentTextsID(){ return belongsToContentTextsID; }
    public String getDoseTitleAdult() { return doseTitleAdult; }
    public String getDoseSendAdult() { return doseSendAdult; }
    public String getDoseLabelAdult() { return doseLabelAdult; }
    public String getDoseTitleChildren() { return doseTitleChildren; }
    public String getRegimenTitle() { return regimenTitle; }
    public String getNotes() { return notes; }
    public String getLinkTitle() { return linkTitle; }
    public String getLinkAddress() { return linkAddress; }

    // Setter
    public void setDrugsIndexID(int dID) { drugsIndexID=dID; }
    public void setBelongsToContentIndexID(int btciID) { belongsToContentIndexID=btciID; }
    public void setBelongsToContentTextsID(int btctID) { belongsToContentTextsID=btctID; }
    public void setDoseTitleAdult(String dta) { doseTitleAdult=dta; }
    public void setDoseSendAdult(String dsa) { doseSendAdult=dsa; }
    public void setDoseLabelAdult(String dla) { doseLabelAdult=dla; }
    public void setDoseTitleChildren(String dtc) { doseTitleChildren=dtc; }
    public void setRegimenTitle(String rt) { regimenTitle=rt; }
    public void setNotes(String n) { notes=n; }
    public void setLinkTitle(String lt) { linkTitle=lt; }
    public void setLinkAddress(String la) { linkAddress=la; }
}
