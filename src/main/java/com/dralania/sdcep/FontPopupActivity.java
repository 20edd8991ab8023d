/*
 * Lets the user pick a text size on a seek bar and saves it as the "font_size" preference that the
 * content screens read. The bar works in offsets above minSize. onCreate turns the stored size
 * into a starting progress, the change listener tracks the position in mProgress, and only the
 * save click writes minSize plus that offset back and closes the screen.
 */
package com.dralania.sdcep;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class FontPopupActivity extends Activity {

    private SeekBar     seekbar;
    /**
     * Smallest size the bar can give, so progress 0 means size 8.
     */
    private int         minSize    = 8;
    private int         mProgress;
    private TextView    save;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_popup);
        seekbar                 = (SeekBar) findViewById(R.id.seekBar);
        // With nothing stored, the default of 12 puts the bar at 12 - 8 = 4.
        mProgress               = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getInt("font_size", 12) - minSize;
        seekbar.setProgress(mProgress);
        seekbar.setOnSeekBarChangeListener(fontSeekBarListener);
        save                    = (TextView) findViewById(R.id.btn_save);
        save.setOnClickListener(saveListener);
    }

    private SeekBar.OnSeekBarChangeListener fontSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only tracked here; nothing is stored until the save click.
            mProgress   = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    };

    private View.OnClickListener saveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            prefs       = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor ed = prefs.edit();
            // Progress 10 saves 8 + 10 = 18. Leaving the screen any other way keeps the old size.
            ed.putInt("font_size", minSize+mProgress);
            // commit writes synchronously, so the new size is stored before finish returns to the
            // calling screen.
            ed.commit();
            finish();
        }
    };
}
