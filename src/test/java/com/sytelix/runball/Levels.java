/*
 * Opens the level database for tests and, only when its table is empty, fills it by running each
 * line of the data.txt asset as one SQL statement.
 */
package com.sytelix.runball;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.robolectric.RuntimeEnvironment;

/** Fills the level table from data.txt line by line, as StartPoint does, and opens it. */
final class Levels {
    private Levels() {}

    static DatabaseHelper open() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(app);
        db.open();
        // The fill is skipped once rows exist, so repeated opens in one test don't insert the
        // levels twice.
        if (db.isEmpty()) {
            try (BufferedReader lines = new BufferedReader(
                    new InputStreamReader(app.getAssets().open("data.txt"), "UTF-8"))) {
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    db.executeCustomSQL(line);
                }
            }
        }
        // Returned open; each caller must close it.
        return db;
    }
}
