/*
 * Main menu that plays looping background music, stores the sound setting and the rated state in
 * shared preferences, and routes button clicks to level selection or to store pages. Initialize
 * creates the player and, unless "is_rated" is true, starts the rating prompt each time this
 * screen is created. The sound button keeps the stored "is_on" value, the player and the icon in
 * step, and onDestroy releases the player. Back asks for confirmation before finishing.
 */
package com.sytelix.runball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class SelectMenu extends Activity implements View.OnClickListener {
    /**
     * Same preference file as RateDialog.mySP, so the "is_rated" value written there is read here.
     */
    public static String filename = "MySharedString";
    Button classic;
    boolean soundOn;
    DatabaseHelper db;
    Button more;
    MediaPlayer mpMusic;
    Button sound;
    SharedPreferences soundPref;
    Button survival;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_menu);
        Initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player created in Initialize, so it must not be used after this.
        this.mpMusic.release();
    }

    private void Initialize() {
        this.survival = findViewById(R.id.btnSurvival);
        this.classic = findViewById(R.id.btnClassic);
        this.sound = findViewById(R.id.btnSound);
        this.more = findViewById(R.id.btnMore);
        this.survival.setOnClickListener(this);
        this.classic.setOnClickListener(this);
        this.sound.setOnClickListener(this);
        this.more.setOnClickListener(this);
        Typeface type = Typeface.createFromAsset(getAssets(), "ArchitectsDaughter-webfont.ttf");
        // One looping player per menu instance. MediaPlayer.create returns it prepared, so start
        // can be called directly.
        this.mpMusic = MediaPlayer.create(this, R.raw.jungle_run);
        this.mpMusic.setLooping(true);
        this.survival.setTypeface(type);
        this.classic.setTypeface(type);
        this.more.setTypeface(type);
        this.soundPref = getSharedPreferences(filename, MODE_PRIVATE);
        // A missing key counts as on, so music plays on a first launch.
        this.soundOn = this.soundPref.getBoolean("is_on", true);
        if (this.soundOn) {
            this.mpMusic.start();
            this.sound.setBackgroundResource(R.drawable.speaker);
        } else {
            this.sound.setBackgroundResource(R.drawable.speaker_bw);
        }
        // A missing key counts as not rated, so the prompt opens each time this screen is created
        // until a store button writes the flag.
        boolean isRated = this.soundPref.getBoolean("is_rated", false);
        if (!isRated) {
            Intent intent = new Intent("android.intent.action.BOORATEDIALOG");
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each button needs the id it has in the layout.
        switch (v.getId()) {
            case R.id.btnSurvival:
                // Opens the same store page as RateDialog and sets the same flag, so the prompt
                // stops appearing afterwards.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.sytelix.runball"));
                startActivity(intent);
                this.soundPref = getSharedPreferences(filename, MODE_PRIVATE);
                SharedPreferences.Editor rateEditor = this.soundPref.edit();
                rateEditor.putBoolean("is_rated", true);
                rateEditor.commit();
                return;
            case R.id.btnClassic:
                // Opens level selection through its custom action string.
                Intent i = new Intent("android.intent.action.BOOSELECTLEVEL");
                startActivity(i);
                return;
            case R.id.btnMore:
                // Opens a store search, and nothing is stored.
                Intent moreIntent = new Intent(Intent.ACTION_VIEW);
                moreIntent.setData(Uri.parse("market://search?q=pub:SyteLix"));
                startActivity(moreIntent);
                return;
            case R.id.btnSound:
                // soundOn mirrors the stored "is_on", so the flag, the player state and the
                // icon must change together. pause keeps the position, so start resumes rather
                // than restarts.
                if (this.soundOn) {
                    SharedPreferences.Editor editor = this.soundPref.edit();
                    editor.putBoolean("is_on", false);
                    editor.commit();
                    this.mpMusic.pause();
                    this.soundOn = false;
                    this.sound.setBackgroundResource(R.drawable.speaker_bw);
                    return;
                }
                SharedPreferences.Editor soundEditor = this.soundPref.edit();
                soundEditor.putBoolean("is_on", true);
                soundEditor.commit();
                this.mpMusic.start();
                this.soundOn = true;
                this.sound.setBackgroundResource(R.drawable.speaker);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key gets default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Only Yes finishes this activity. No just dismisses the dialog and the menu stays.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit").setMessage("Are You Sure You Want to Exit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SelectMenu.this.finish();
            }
        }).setNegativeButton("No", null).show();
        // Returning true consumes the back key, so the default handling doesn't finish the
        // activity before the user answers.
        return true;
    }
}
