/*
 * Builds a grid of level buttons from the database each time the screen resumes, so star counts
 * and unlocks from a finished level show on return. Levels whose index is at or below the value
 * from getMaxUnLock get a coloured pin and a click handler, and later ones get a locked image and
 * no handler. A click passes the button's id, which is set to the level's Id, as "level_id" to the
 * detail screen. A screen-bright wake lock is held from onCreate until onDestroy.
 */
package com.sytelix.runball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SelectLevel extends Activity implements View.OnClickListener {
    DatabaseHelper db;
    LinearLayout slLayout;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is rebuilt here rather than in onCreate, and that is what refreshes it after
        // returning from a level.
        InitializeLevel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_level);
        this.mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = this.mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
        this.mWakeLock.acquire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mWakeLock.release();
    }

    /**
     * Converts density-independent units to pixels, rounding to nearest: 70 at density 1.5 gives
     * 105 + 0.5, which truncates to 105.
     */
    public int scalePixel(int pixel) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) ((pixel * scale) + 0.5f);
    }

    private void InitializeLevel() {
        this.slLayout = findViewById(R.id.slLayout);
        Typeface type = Typeface.createFromAsset(getAssets(), "ArchitectsDaughter-webfont.ttf");
        // Clearing the layout first stops each resume from appending a second copy of the grid.
        this.slLayout.removeAllViews();
        this.db = new DatabaseHelper(this);
        this.db.open();
        Level[] gLevels = this.db.getAllLevels();
        int maxUnlock = this.db.getMaxUnLock();
        int width = getResources().getDisplayMetrics().widthPixels;
        int length = scalePixel(70);
        int padding = scalePixel(5);
        // The column count drops until each column would be at least 120 px wide. A 480 px screen
        // gives 480/3=160 and 480/4=120, neither under 120, then 480/5=96, so it gets 4 columns. A
        // 320 px screen gives 106 at the first test, so 2 columns, and 720 px keeps 5.
        int col = 5;
        // Fewer level buttons per row on narrow screens
        if (width / 3 < 120) {
            col = 2;
        } else if (width / 4 < 120) {
            col = 3;
        } else if (width / 5 < 120) {
            col = 4;
        }
        int count = 0;
        // Ceiling division: 12 levels in 5 columns make 2 full rows plus a remainder of 2, so 3
        // rows.
        int maxRow = gLevels.length / col;
        if (gLevels.length % col != 0) {
            maxRow++;
        }
        for (int row = 1; row <= maxRow; row++) {
            LinearLayout lyTmpRow = new LinearLayout(this);
            lyTmpRow.setOrientation(LinearLayout.HORIZONTAL);
            lyTmpRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            lyTmpRow.setGravity(Gravity.CENTER);
            // count holds the first index of this row, so row r covers indices from count up to
            // r*col. The last row stops at the array length instead of running past it.
            int totalNow = row * col;
            if (row == maxRow) {
                totalNow = gLevels.length;
            }
            int s = count;
            while (s < totalNow) {
                LinearLayout lyLevel = new LinearLayout(this);
                lyLevel.setOrientation(LinearLayout.VERTICAL);
                // These paddings are raw pixels, unlike the button size and margins, which are
                // scaled.
                lyLevel.setPadding(15, 20, 15, 20);
                Button btnLevel = new Button(this);
                ImageView imgStar = new ImageView(this);
                // s is the 0-based array index, compared directly with the value from
                // getMaxUnLock.
                if (s <= maxUnlock) {
                    // Unlocked pins cycle through seven images by index, so index 7 reuses the
                    // first image.
                    if (s % 7 == 0) {
                        btnLevel.setBackgroundResource(R.drawable.button_pin1);
                    } else if (s % 7 == 1) {
                        btnLevel.setBackgroundResource(R.drawable.button_pin2);
                    } else if (s % 7 == 2) {
                        btnLevel.setBackgroundResource(R.drawable.button_pin3);
                    } else if (s % 7 == 3) {
                        btnLevel.setBackgroundResource(R.drawable.button_pin4);
                    } else if (s % 7 == 4) {
                        btnLevel.setBackgroundResource(R.drawable.button_pin5);
                    } else if (s % 7 == 5) {
                        btnLevel.setBackgroundResource(R.drawable.button_pin6);
                    } else {
                        btnLevel.setBackgroundResource(R.drawable.button_pin7);
                    }
                    btnLevel.setOnClickListener(this);
                } else {
                    btnLevel.setBackgroundResource(R.drawable.pin_death);
                }
                // Any star value other than 1, 2 or 3 shows the empty-stars image.
                if (gLevels[s].Star == 3) {
                    imgStar.setImageResource(R.drawable.stars_3);
                } else if (gLevels[s].Star == 2) {
                    imgStar.setImageResource(R.drawable.stars_2);
                } else if (gLevels[s].Star == 1) {
                    imgStar.setImageResource(R.drawable.stars_1);
                } else {
                    imgStar.setImageResource(R.drawable.stars_0);
                }
                btnLevel.setTypeface(type);
                btnLevel.setText("" + gLevels[s].Id);
                // The view id doubles as the level number that onClick forwards.
                btnLevel.setId(gLevels[s].Id);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(length, length);
                lp.setMargins(padding, padding, padding, padding);
                btnLevel.setLayoutParams(lp);
                lyLevel.addView(btnLevel);
                lyLevel.addView(imgStar);
                lyTmpRow.addView(lyLevel);
                s++;
            }
            this.slLayout.addView(lyTmpRow);
            count = s;
        }
        this.db.close();
    }

    @Override
    public void onClick(View v) {
        // The custom action string starts whichever activity declares it. Only unlocked buttons
        // have this listener, so locked levels never reach here.
        Intent ikLevel = new Intent("android.intent.action.BOODETAIL");
        Bundle gLevel = new Bundle();
        gLevel.putInt("level_id", v.getId());
        ikLevel.putExtras(gLevel);
        startActivity(ikLevel);
    }
}
