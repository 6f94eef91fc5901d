/*
 * Shows the twenty achievement unlock flags as read-only check boxes on a separate Android screen.
 * The flags are read from Assets.pref into fields when the activity object is constructed, so that
 * shared preference object must already be assigned. onCreate and onRestart then copy those fields
 * onto the boxes chkAch1 to chkAch20, and the close button ends the activity.
 */
package com.cyrolor.hotslot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class Achievements extends Activity {

    /**
     * Copied from Assets.pref, the static preferences that CheckAchievements also uses for its
     * ach1 to ach20 unlock keys.
     */
    public SharedPreferences saved = Assets.pref;
    /**
     * Field initializers run when the activity is instantiated, before onCreate, so a null
     * Assets.pref throws here before any view exists. Each flag defaults to false when its key has
     * never been written.
     */
    public boolean ach1 = saved.getBoolean("ach1", false);
    public boolean ach2 = saved.getBoolean("ach2", false);
    public boolean ach3 = saved.getBoolean("ach3", false);
    public boolean ach4 = saved.getBoolean("ach4", false);
    public boolean ach5 = saved.getBoolean("ach5", false);
    public boolean ach6 = saved.getBoolean("ach6", false);
    public boolean ach7 = saved.getBoolean("ach7", false);
    public boolean ach8 = saved.getBoolean("ach8", false);
    public boolean ach9 = saved.getBoolean("ach9", false);
    public boolean ach10 = saved.getBoolean("ach10", false);
    public boolean ach11 = saved.getBoolean("ach11", false);
    public boolean ach12 = saved.getBoolean("ach12", false);
    public boolean ach13 = saved.getBoolean("ach13", false);
    public boolean ach14 = saved.getBoolean("ach14", false);
    public boolean ach15 = saved.getBoolean("ach15", false);
    public boolean ach16 = saved.getBoolean("ach16", false);
    public boolean ach17 = saved.getBoolean("ach17", false);
    public boolean ach18 = saved.getBoolean("ach18", false);
    public boolean ach19 = saved.getBoolean("ach19", false);
    public boolean ach20 = saved.getBoolean("ach20", false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain check boxes chkAch1 to chkAch20 and a close button, or the calls
        // below throw NullPointerException on a null view.
        setContentView(R.layout.activity_achievements);

        CheckBox Achievement1 = findViewById(R.id.chkAch1);
        CheckBox Achievement2 = findViewById(R.id.chkAch2);
        CheckBox Achievement3 = findViewById(R.id.chkAch3);
        CheckBox Achievement4 = findViewById(R.id.chkAch4);
        CheckBox Achievement5 = findViewById(R.id.chkAch5);

        final CheckBox Achievement6 = findViewById(R.id.chkAch6);
        final CheckBox Achievement7 = findViewById(R.id.chkAch7);
        final CheckBox Achievement8 = findViewById(R.id.chkAch8);
        final CheckBox Achievement9 = findViewById(R.id.chkAch9);
        final CheckBox Achievement10 = findViewById(R.id.chkAch10);

        final CheckBox Achievement11 = findViewById(R.id.chkAch11);
        final CheckBox Achievement12 = findViewById(R.id.chkAch12);
        final CheckBox Achievement13 = findViewById(R.id.chkAch13);
        final CheckBox Achievement14 = findViewById(R.id.chkAch14);
        final CheckBox Achievement15 = findViewById(R.id.chkAch15);

        final CheckBox Achievement16 = findViewById(R.id.chkAch16);
        final CheckBox Achievement17 = findViewById(R.id.chkAch17);
        final CheckBox Achievement18 = findViewById(R.id.chkAch18);
        final CheckBox Achievement19 = findViewById(R.id.chkAch19);
        final CheckBox Achievement20 = findViewById(R.id.chkAch20);

        // Each box's checked state mirrors its stored flag, so a checked box means that
        // achievement is unlocked.
        Achievement1.setChecked(ach1);
        Achievement2.setChecked(ach2);
        Achievement3.setChecked(ach3);
        Achievement4.setChecked(ach4);
        Achievement5.setChecked(ach5);

        Achievement6.setChecked(ach6);
        Achievement7.setChecked(ach7);
        Achievement8.setChecked(ach8);
        Achievement9.setChecked(ach9);
        Achievement10.setChecked(ach10);

        Achievement11.setChecked(ach11);
        Achievement12.setChecked(ach12);
        Achievement13.setChecked(ach13);
        Achievement14.setChecked(ach14);
        Achievement15.setChecked(ach15);

        Achievement16.setChecked(ach16);
        Achievement17.setChecked(ach17);
        Achievement18.setChecked(ach18);
        Achievement19.setChecked(ach19);
        Achievement20.setChecked(ach20);

        // Non-clickable boxes ignore taps, so the user sees the stored state but cannot toggle it.
        // Nothing in this activity writes back to the preferences.
        Achievement1.setClickable(false);
        Achievement2.setClickable(false);
        Achievement3.setClickable(false);
        Achievement4.setClickable(false);
        Achievement5.setClickable(false);
        Achievement6.setClickable(false);
        Achievement7.setClickable(false);
        Achievement8.setClickable(false);
        Achievement9.setClickable(false);
        Achievement10.setClickable(false);
        Achievement11.setClickable(false);
        Achievement12.setClickable(false);
        Achievement13.setClickable(false);
        Achievement14.setClickable(false);
        Achievement15.setClickable(false);
        Achievement16.setClickable(false);
        Achievement17.setClickable(false);
        Achievement18.setClickable(false);
        Achievement19.setClickable(false);
        Achievement20.setClickable(false);

        Button close = findViewById(R.id.close);
        // The button's only action is to finish this activity and return to whatever launched it,
        // leaving the preferences unchanged.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    @Override
    protected void onRestart() {
        // Runs when the stopped activity comes back to the foreground. The ach fields are not
        // re-read here, so the boxes show the values loaded when this instance was constructed.
        super.onRestart();

        // The boxes are looked up again because onCreate kept its references only in local
        // variables.
        final CheckBox Achievement1 = findViewById(R.id.chkAch1);
        final CheckBox Achievement2 = findViewById(R.id.chkAch2);
        final CheckBox Achievement3 = findViewById(R.id.chkAch3);
        final CheckBox Achievement4 = findViewById(R.id.chkAch4);
        final CheckBox Achievement5 = findViewById(R.id.chkAch5);

        final CheckBox Achievement6 = findViewById(R.id.chkAch6);
        final CheckBox Achievement7 = findViewById(R.id.chkAch7);
        final CheckBox Achievement8 = findViewById(R.id.chkAch8);
        final CheckBox Achievement9 = findViewById(R.id.chkAch9);
        final CheckBox Achievement10 = findViewById(R.id.chkAch10);

        final CheckBox Achievement11 = findViewById(R.id.chkAch11);
        final CheckBox Achievement12 = findViewById(R.id.chkAch12);
        final CheckBox Achievement13 = findViewById(R.id.chkAch13);
        final CheckBox Achievement14 = findViewById(R.id.chkAch14);
        final CheckBox Achievement15 = findViewById(R.id.chkAch15);

        final CheckBox Achievement16 = findViewById(R.id.chkAch16);
        final CheckBox Achievement17 = findViewById(R.id.chkAch17);
        final CheckBox Achievement18 = findViewById(R.id.chkAch18);
        final CheckBox Achievement19 = findViewById(R.id.chkAch19);
        final CheckBox Achievement20 = findViewById(R.id.chkAch20);

        Achievement1.setChecked(ach1);
        Achievement2.setChecked(ach2);
        Achievement3.setChecked(ach3);
        Achievement4.setChecked(ach4);
        Achievement5.setChecked(ach5);

        Achievement6.setChecked(ach6);
        Achievement7.setChecked(ach7);
        Achievement8.setChecked(ach8);
        Achievement9.setChecked(ach9);
        Achievement10.setChecked(ach10);

        Achievement11.setChecked(ach11);
        Achievement12.setChecked(ach12);
        Achievement13.setChecked(ach13);
        Achievement14.setChecked(ach14);
        Achievement15.setChecked(ach15);

        Achievement16.setChecked(ach16);
        Achievement17.setChecked(ach17);
        Achievement18.setChecked(ach18);
        Achievement19.setChecked(ach19);
        Achievement20.setChecked(ach20);
    }
}
