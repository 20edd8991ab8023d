/*
 * Supplies list rows for the child entries of one content index item. The constructor loads those
 * entries once from DBController, and getView inflates a row per position, setting its title, the
 * saved font size and a background colour. The background steps from colorMin at the top toward
 * colorMax further down, so each row's shade depends on both its position and the list length from
 * getCount.
 */
package com.dralania.sdcep.database.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralania.sdcep.R;
import com.dralania.sdcep.database.DBController;
import com.dralania.sdcep.database.representations.ContentIndex;
import com.dralania.sdcep.utils.utils;

import java.util.ArrayList;

public class GuidanceAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ContentIndex> mContent;
    View rowView;
    private DBController db;
    private final int minColor;
    private final int maxColor;
    private static Typeface font;
    public GuidanceAdapter(Context c, int piID) {
        // Context
        context = c;

        // Get child guidance
        db = DBController.getInstance(context);
        // The controller is opened only around the fetch and closed right after, so the adapter
        // keeps the fetched list rather than an open database.
        db.open();
        ArrayList<ContentIndex> guidanceItems = db.FetchContentIndex_wParentIndexID(piID);
        db.close();

        // Store content and gradient end colours
        mContent = guidanceItems;
        minColor = context.getResources().getColor(R.color.colorMin);
        maxColor = context.getResources().getColor(R.color.colorMax);

        // font is static, so each new adapter reloads the asset and replaces the typeface used by
        // all instances.
        font= Typeface.createFromAsset(c.getAssets(), "fonts/OpenSans-Light.ttf");

    }
    @Override
    public int getCount() {
        return mContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        ContentIndex ci = mContent.get(position);

        // Returns the database index ID rather than the position, so a click handler receiving
        // this id can look the entry up directly.
        return ci.getIndexID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Create textView
        rowView= LayoutInflater.from(context).inflate(R.layout.list_item_guidance,parent,false);
        TextView TextView_Guidance = (TextView) rowView.findViewById(R.id.textView_guidance);

        TextView_Guidance.setTypeface(font);

        // Get title
        ContentIndex ci = mContent.get(position);
        String s = ci.getIndexTitle();

        // Set title
        TextView_Guidance.setText(s);

        // Set text size
        int fs = PreferenceManager.getDefaultSharedPreferences(context).getInt("font_size",12);
        TextView_Guidance.setTextSize(fs);

        // Set gradient colour by position in listView
        setBG(position);

        return rowView;
    }

    private void setBG(int position){

        // Gradient coloring from minColor to maxColor
        int r = utils.tweenColor(position,getCount(),Color.red(minColor),Color.red(maxColor));
        int g = utils.tweenColor(position,getCount(),Color.green(minColor),Color.green(maxColor));
        int b = utils.tweenColor(position,getCount(),Color.blue(minColor),Color.blue(maxColor));

        LinearLayout l = (LinearLayout)rowView.findViewById(R.id.listItem_Guidance);
        l.setBackgroundColor(Color.rgb(r,g,b));
    }
}
