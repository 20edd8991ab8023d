/*
 * Saves and loads lists of integers under a key in the default shared preferences, encoded as one
 * comma-separated string.
 */
package com.dralania.sdcep.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Keeps lists in the default shared preferences, so they survive a restart. A list of ints is
 * stored as one comma-separated string.
 */
public class TinyDB {

    private SharedPreferences prefs;

    public TinyDB(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the list stored under key, or an empty list when nothing is stored.
     */
    public ArrayList<Integer> getListInt(String key) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        // An absent key gives the empty string, which splits into no pieces, so the list comes
        // back empty. A stored "4,1" gives [4, 1], and a piece that is not an integer makes
        // parseInt throw.
        for (String s : TextUtils.split(prefs.getString(key, ""), ",")) {
            list.add(Integer.parseInt(s));
        }
        return list;
    }

    public void putListInt(String key, ArrayList<Integer> list) {
        // commit() writes synchronously, so a getListInt right after sees the new value. An empty
        // list is stored as the empty string.
        prefs.edit().putString(key, TextUtils.join(",", list)).commit();
    }
}
