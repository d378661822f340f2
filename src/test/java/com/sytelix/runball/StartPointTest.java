/*
 * Runs the launcher activity through its lifecycle, then reads the stored levels through a
 * separate helper, then polls for the activity it starts next and checks that activity's action
 * and that the launcher is closing.
 */
package com.sytelix.runball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher: it fills the database from data.txt and moves to the menu after about a second. */
@RunWith(RobolectricTestRunner.class)
public class StartPointTest {

    @Test
    public void fillsTheLevelsThenStartsTheMenu() throws Exception {
        // setup() runs create, start and resume, so the work done at launch has already happened
        // before the database is read.
        ActivityController<StartPoint> controller = Robolectric.buildActivity(StartPoint.class).setup();
        Activity splash = controller.get();

        DatabaseHelper db = new DatabaseHelper(splash);
        db.open();
        assertEquals(20, db.getAllLevels().length);
        assertEquals(20, db.getTotalLevel());
        db.close();

        Intent next = null;
        // Checks every 100 ms for at most 5000 ms, because the next activity starts only after a
        // delay; if none starts, next stays null.
        for (int waited = 0; next == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals("android.intent.action.BOOSELECTMENU", next.getAction());
        // The launcher must end itself after handing over.
        assertTrue(splash.isFinishing());
    }
}
