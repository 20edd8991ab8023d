/*
 * Static helpers for the screens. One walks a view tree applying the saved font size, one blends a
 * colour channel by row position, and one makes a ListView tall enough to show all its rows
 * without scrolling on its own.
 */
package com.dralania.sdcep.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Helpers shared by the screens and the adapters.
 */
public class utils {

    /**
     * Gives every TextView inside the view the saved "font_size" (default 12, as on every screen).
     */
    public static void updateAllFontSize(Context context, View view) {
        int fs = PreferenceManager.getDefaultSharedPreferences(context).getInt("font_size", 12);
        setFontSize(view, fs);
    }

    /**
     * Recurses depth-first through ViewGroups. Any TextView, including subclasses such as buttons,
     * gets the size in scaled pixels, and other leaf views are left alone.
     */
    private static void setFontSize(View view, int fs) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(fs);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFontSize(group.getChildAt(i), fs);
            }
        }
    }

    /**
     * One colour channel for the row at position out of count rows: position 0 gets from, and
     * each further row moves a step toward to.
     */
    public static int tweenColor(int position, int count, int from, int to) {
        // Integer arithmetic, multiplying before dividing. From 100 to 200 over 4 rows this gives
        // 100, 125, 150 and 175, so the last row stops one step short of to. count must not be
        // zero.
        return from + (to - from) * position / count;
    }

    /**
     * Sets the list's height to its rows' measured heights plus the dividers between them, so the
     * whole list shows inside a scrolling page.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh and measured with no size limit, so the total is its natural
            // height whatever size the list has now.
            View row = adapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one.
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
