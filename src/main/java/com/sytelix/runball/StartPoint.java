/*
 * Splash screen that seeds the database from a bundled script when it is empty, then opens the
 * main menu after about one second and finishes. Seeding runs on the main thread before the timer
 * thread starts, so the splash waits for it to complete.
 */
package com.sytelix.runball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StartPoint extends Activity {
    DatabaseHelper db;
    Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Initialize();
    }

    private void Initialize() {
        InitializeData();
        Thread logoTimer = new Thread() {
            @Override
            public void run() {
                try {
                    int timer = 0;
                    // Ten sleeps of 100 ms, about one second in total.
                    while (timer < 1000) {
                        sleep(100L);
                        timer += 100;
                    }
                    Intent i = new Intent("android.intent.action.BOOSELECTMENU");
                    StartPoint.this.startActivity(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the sleep was interrupted, so the splash leaves the back
                    // stack either way. After an interrupt the menu is not started.
                    StartPoint.this.finish();
                }
            }
        };
        logoTimer.start();
    }

    private void InitializeData() {
        try {
            this.db = new DatabaseHelper(this);
            // Seeding happens only when checkDataBase reports true; otherwise nothing is opened.
            boolean dbExist = this.db.checkDataBase();
            if (dbExist) {
                this.db.open();
                // Fill an empty database from the bundled SQL script
                if (this.db.isEmpty()) {
                    InputStream myInput = getAssets().open("data.txt");
                    BufferedReader br = new BufferedReader(new InputStreamReader(myInput, "UTF-8"));
                    while (true) {
                        String sCurrentLine = br.readLine();
                        if (sCurrentLine == null) {
                            myInput.close();
                            break;
                        }
                        // Each line of data.txt runs as one complete SQL statement, so a statement
                        // cannot span lines.
                        this.db.executeCustomSQL(sCurrentLine);
                    }
                }
                this.db.close();
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so startup still goes on to the menu.
            e.printStackTrace();
        }
    }
}
