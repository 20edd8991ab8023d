/*
 * Holds one DRUGS_FOR_CHILDREN row as plain fields: a row ID, the ID of the drugs index row it
 * belongs to, and an age range with its dose, both kept as text. The constructor and setters store
 * values unchanged, with no checks.
 */
package com.dralania.sdcep.database.representations;

/**
 * Class to hold DRUGS_FOR_CHILDREN
 */
public class DrugsForChildren {
    int drugsForChildrenIndexID; // DRUGS_FOR_CHILDREN_ID
    /**
     * Ties this dose line to a DrugsIndex entry by ID; nothing here checks that the entry exists.
     */
    int belongsToDrugIndexID; // BELONGS_TO_DRUGS_INDEX_ID
    String childAgeRange; // CHILD_AGE_RANGE
    String childDrugDose; // CHILD_DRUG_DOSE

    /**
     * Default constructor
     */
    public DrugsForChildren() {

    }

    /**
     * Constructor
     *
     * @param dfciID    DRUGS_FOR_CHILDREN_ID
     * @param btdiID    BELONGS_TO_DRUGS_INDEX_ID
     * @param car       CHILD_AGE_RANGE
     * @param cdd       CHILD_DRUG_DOSE
     */
    public DrugsForChildren(int dfciID, int btdiID, String car, String cdd){
        drugsForChildrenIndexID = dfciID;
        belongsToDrugIndexID = btdiID;
        childAgeRange = car;
        childDrugDose = cdd;
    }

    //Getters
    public int getDrugsForChildrenIndexID() { return drugsForChildrenIndexID; }
    public int getBelongsToDrugIndexID() { return belongsToDrugIndexID; }
    public String getChildAgeRange() { return childAgeRange; }
    public String getChildDrugDose() { return childDrugDose; }

    //Setters
    public void setDrugsForChildrenIndexID(int dfciID) { drugsForChildrenIndexID=dfciID; }
    public void setBelongsToDrugIndexID(int btdiID) { belongsToDrugIndexID=btdiID; }
    public void setChildAgeRange(String car) { childAgeRange=car; }
    public void setChildDrugDose(String cdd) { childDrugDose=cdd; }

}
