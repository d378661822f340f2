/*
 * Drives the level grid, the level detail and the result screen against the level table from
 * data.txt. Helpers write a level's best score and stars straight to the table, start a screen,
 * and read the table back, so each test can set state before a screen opens and check what the
 * screen stored after. The result screen is started with the same four extras the play screen's
 * end sends, then the main looper is idled so its animations finish before anything is read.
 * Images are compared by the resource id a bitmap was decoded from.
 */
package com.sytelix.runball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The level grid, the level detail and the result screen, on the levels from data.txt. */
@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest {
    /** The action that the play screen starts the result screen with. */
    private static final String RESULT = "android.intent.action.BOOCUSTOMDIALOG";

    /**
     * Only works for bitmap drawables; the cast throws on any other kind, so a shape or vector
     * background would fail here.
     */
    private static int image(Drawable drawable) {
        return shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
    }

    /** The grid's cells in order: each is a button over its star image. */
    private static List<ViewGroup> cells(SelectLevel grid) {
        // Flattens the rows inside slLayout into one list, so index 0 is level 1 and index 19 is
        // level 20.
        List<ViewGroup> cells = new ArrayList<>();
        ViewGroup rows = grid.findViewById(R.id.slLayout);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add((ViewGroup) row.getChildAt(c));
            }
        }
        return cells;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are built before
        // they are read.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static CustomDialog result(int score, int star, int level, boolean die) {
        // The extras carry the keys score, star, level and is_die, matching those the play screen
        // puts on its result intent.
        CustomDialog result = start(CustomDialog.class, new Intent(RESULT)
                .putExtra("score", score).putExtra("star", star)
                .putExtra("level", level).putExtra("is_die", die));
        // Runs the count-up and star animations to their end.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return result;
    }

    private static void store(int level, int best, int star) throws Exception {
        // Opens its own connection and closes it, so the screen under test reads the values from
        // the table rather than from state held here.
        DatabaseHelper db = Levels.open();
        db.updateBestScore(best, level);
        db.updateStar(star, level);
        db.close();
    }

    private static Level stored(int level) throws Exception {
        // Returns null for an id with no row, as the database test shows for 21.
        DatabaseHelper db = Levels.open();
        Level stored = db.getLevelById(level);
        db.close();
        return stored;
    }

    private static String text(Activity screen) {
        // The detail and result screens both show their number, or the word fail, in the view with
        // id text.
        return ((TextView) screen.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void gridOpensLevelsUpToOnePastTheBestScore() throws Exception {
        // Level 1 gets stars but a best score of 0, and unlock counts only scored levels, so only
        // level 1 opens.
        store(1, 0, 3);
        ActivityController<SelectLevel> controller = Robolectric.buildActivity(SelectLevel.class).setup();
        List<ViewGroup> cells = cells(controller.get());
        assertEquals(20, cells.size());
        // 320 px leaves under 120 px for each of 3 columns, so the grid takes 2.
        assertEquals(320, controller.get().getResources().getDisplayMetrics().widthPixels);
        // 20 levels at 2 per row give 10 rows.
        assertEquals(10, ((ViewGroup) controller.get().findViewById(R.id.slLayout)).getChildCount());
        Button first = (Button) cells.get(0).getChildAt(0);
        Button second = (Button) cells.get(1).getChildAt(0);
        assertEquals("1", first.getText().toString());
        assertEquals("20", ((Button) cells.get(19).getChildAt(0)).getText().toString());
        assertEquals(R.drawable.button_pin1, image(first.getBackground()));
        assertEquals(R.drawable.stars_3, image(((ImageView) cells.get(0).getChildAt(1)).getDrawable()));
        assertEquals(R.drawable.stars_0, image(((ImageView) cells.get(1).getChildAt(1)).getDrawable()));
        assertEquals(R.drawable.pin_death, image(second.getBackground()));
        // A locked cell gets no click listener, so touching it starts nothing.
        assertFalse(second.hasOnClickListeners());

        first.performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        // The grid opens the detail screen, not the play screen, with the level's id.
        assertEquals("android.intent.action.BOODETAIL", detail.getAction());
        assertEquals(1, detail.getIntExtra("level_id", 0));

        // A best score of 40 on level 1 opens level 2, one past it; level 3 stays locked.
        store(1, 40, 3);
        // Pausing and resuming rebuilds the grid from the table, so the cells are read again
        // afterwards.
        controller.pause().resume();
        cells = cells(controller.get());
        assertEquals(20, cells.size());
        second = (Button) cells.get(1).getChildAt(0);
        assertEquals(R.drawable.button_pin2, image(second.getBackground()));
        assertTrue(second.hasOnClickListeners());
        assertEquals(R.drawable.pin_death, image(cells.get(2).getChildAt(0).getBackground()));
    }

    @Test
    public void detailShowsTheBestAndStartsOrCloses() throws Exception {
        // Two stored stars show star 2 and hide star 3.
        store(3, 250, 2);
        Intent level3 = new Intent().putExtra("level_id", 3);
        LevelDetail detail = start(LevelDetail.class, level3);
        assertEquals("250", text(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imStar2).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.imStar3).getVisibility());

        detail.findViewById(R.id.dialogButtonOK).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals("android.intent.action.BOOPLAY", play.getAction());
        assertEquals(3, play.getIntExtra("level_id", 0));
        // The detail screen finishes once it starts play, so back from play skips it.
        assertTrue(detail.isFinishing());

        LevelDetail closed = start(LevelDetail.class, level3);
        closed.findViewById(R.id.dialogButtonCancel).performClick();
        assertTrue(closed.isFinishing());
        // Cancel only closes; no play intent is started.
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void winStoresTheBestCountsUpAndMovesOn() throws Exception {
        store(2, 100, 2);
        ComponentName screen = new Intent(RESULT).resolveActivity(
                RuntimeEnvironment.getApplication().getPackageManager());
        // The result action resolves to CustomDialog, so the play screen's intent reaches this
        // screen.
        assertEquals(CustomDialog.class.getName(), screen.getClassName());
        CustomDialog result = result(120, 3, 2, false);
        assertEquals("120", text(result));
        // One star image is added per star earned, so 3 stars give 3 children.
        assertEquals(3, ((LinearLayout) result.findViewById(R.id.theStars)).getChildCount());
        // The new-best badge shows because 120 beats the stored 100.
        assertEquals(View.VISIBLE, result.findViewById(R.id.imNew).getVisibility());
        assertEquals(120, stored(2).BestScore);
        assertEquals(3, stored(2).Star);

        result.findViewById(R.id.dialogButtonOK).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals("android.intent.action.BOOPLAY", next.getAction());
        // OK moves on to level 2 + 1 = 3.
        assertEquals(3, next.getIntExtra("level_id", 0));
        assertTrue(result.isFinishing());

        CustomDialog again = result(120, 3, 2, false);
        again.findViewById(R.id.dialogButtonReplay).performClick();
        // Replay starts the same level again rather than the next one.
        assertEquals(2, shadowOf(again).getNextStartedActivity().getIntExtra("level_id", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void resultNeverLowersAndHidesNextWhereThereIsNone() throws Exception {
        store(2, 100, 2);
        // A lower score with more stars keeps the best score and raises the stars; no badge.
        CustomDialog lower = result(60, 3, 2, false);
        assertEquals("60", text(lower));
        assertEquals(View.INVISIBLE, lower.findViewById(R.id.imNew).getVisibility());
        // A higher score with fewer stars keeps the stars.
        result(150, 1, 2, false);
        assertEquals(150, stored(2).BestScore);
        // Best and stars are each kept at their own maximum: 150 over 100, while 3 stars beat 1.
        assertEquals(3, stored(2).Star);

        // A fail stores nothing; next stays only up to the highest level with a score.
        CustomDialog failHere = result(500, 3, 2, true);
        // A fail shows the word fail instead of the score and stores neither the 500 nor the 3
        // stars.
        assertEquals("fail", text(failHere));
        assertEquals(View.VISIBLE, failHere.findViewById(R.id.dialogButtonOK).getVisibility());
        CustomDialog failPast = result(500, 3, 3, true);
        // Level 3 has no score yet, so level 4 is still locked and next is hidden.
        assertEquals(View.INVISIBLE, failPast.findViewById(R.id.dialogButtonOK).getVisibility());
        assertEquals(0, stored(3).BestScore);
        assertEquals(150, stored(2).BestScore);

        CustomDialog last = result(10, 1, 20, false);
        // Level 20 is the last level, so there is no next to offer even after a win.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.dialogButtonOK).getVisibility());
    }
}
