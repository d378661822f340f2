package com.sytelix.runball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The play screen on levels from data.txt, driven by the main looper and touches on the board. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String PLAY = "android.intent.action.BOOPLAY";

    private static ActivityController<Dashboard> start(int level) throws Exception {
        Levels.open().close();
        return Robolectric.buildActivity(Dashboard.class, new Intent(PLAY).putExtra("level_id", level)).setup();
    }

    private static Dashboard play(int level) throws Exception {
        return start(level).get();
    }

    private static void ticks(int count) {
        ShadowLooper.idleMainLooper(count * 50L, TimeUnit.MILLISECONDS);
    }

    private static void touch(Dashboard play, Buble ball) {
        play.findViewById(R.id.contentLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_DOWN, ball.X + Dashboard.OFFSET_X + 1, ball.Y + Dashboard.OFFSET_Y + 1, 0));
    }

    private static boolean onBoard(Buble ball) {
        return ball.Stared && !ball.Hit && ball.LifeTime > 0;
    }

    private static String text(Dashboard play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    private static int hearts(Dashboard play) {
        int shown = 0;
        for (int id : new int[] {R.id.ivHeart1, R.id.ivHeart2, R.id.ivHeart3}) {
            shown += play.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /**
     * Ticks until the level ends, touching each ball on the board once its LifeTime is down to
     * touchAt, and the bomb at index bomb; returns the intent of the result screen.
     */
    private static Intent playThrough(Dashboard play, int touchAt, int bomb) {
        while (!play.isFinishing()) {
            ticks(1);
            for (int i = 0; i < play.system.getBubleCount(); i++) {
                Buble ball = play.system.getBuble(i);
                if (onBoard(ball) && (ball.Type == -1 ? i == bomb : ball.LifeTime <= touchAt)) {
                    touch(play, ball);
                }
            }
        }
        Intent result = shadowOf(play).getNextStartedActivity();
        assertEquals("android.intent.action.BOOCUSTOMDIALOG", result.getAction());
        return result;
    }

    @Test
    public void touchesScoreAndTheThirdSpentBallFails() throws Exception {
        assertEquals(Dashboard.class.getName(), new Intent(PLAY).resolveActivity(
                RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        // Level 1: speed 30, eight balls with a LifeTime of 90 and no bombs.
        ActivityController<Dashboard> screen = start(1);
        Dashboard play = screen.get();
        assertEquals("1", text(play, R.id.tvLevel));
        Buble first = play.system.getBuble(0);
        Buble second = play.system.getBuble(1);
        ticks(30);
        assertTrue(first.Stared);
        touch(play, second);
        assertFalse(second.Hit);

        // Paused, the clock stands and touches count for nothing.
        View pauseStart = play.findViewById(R.id.btnPauseStart);
        pauseStart.performClick();
        assertEquals(R.drawable.button_play, shadowOf(pauseStart.getBackground()).getCreatedFromResId());
        ticks(100);
        touch(play, first);
        assertFalse(first.Hit || second.Stared);
        pauseStart.performClick();
        // Leaving the screen stops the clock too.
        screen.pause();
        assertEquals(R.drawable.button_play, shadowOf(pauseStart.getBackground()).getCreatedFromResId());
        ticks(100);
        assertFalse(second.Stared);
        screen.resume();
        pauseStart.performClick();
        touch(play, first);
        assertTrue(first.Hit);
        assertEquals(first.LifeTime / 10 + "", text(play, R.id.gScore));
        ticks(30);
        assertTrue(second.Stared);
        // The second ball runs out 90 ticks after it appeared; the next two follow 30 ticks apart.
        ticks(90);
        assertEquals(0, second.LifeTime);
        assertEquals(View.INVISIBLE, play.findViewById(R.id.ivHeart3).getVisibility());
        assertEquals(2, hearts(play));
        ticks(60);
        assertEquals("10", text(play, R.id.gTime));
        assertTrue(play.isFinishing());
        Intent result = shadowOf(play).getNextStartedActivity();
        assertEquals("android.intent.action.BOOCUSTOMDIALOG", result.getAction());
        assertTrue(result.getBooleanExtra("is_die", false));
        assertEquals(1, result.getIntExtra("level", 0));
        assertEquals(first.LifeTime / 10, result.getIntExtra("score", -1));
        assertEquals(0, result.getIntExtra("star", -1));
    }

    @Test
    public void touchingEveryBallButTheBombsWins() throws Exception {
        // Level 9: stage 3 gives types 0 to 4; 24 balls and two bombs.
        Dashboard play = play(9);
        int bomb = 0;
        int score = 0;
        while (!play.system.isBomb(bomb)) {
            bomb++;
        }
        for (Buble ball : play.system.mBalls) {
            // Each ball is touched in the tick it appears, with one tick of its LifeTime gone.
            score += ball.Type == -1 || ball.Type == 2 ? 0 : (ball.LifeTime - 1) / 10;
        }
        // The first bomb is touched and costs a heart; the second runs out and costs nothing.
        Intent result = playThrough(play, 1000, bomb);
        assertEquals(2, hearts(play));
        assertFalse(result.getBooleanExtra("is_die", true));
        assertEquals(9, result.getIntExtra("level", 0));
        assertEquals(score, result.getIntExtra("score", -1));
        assertEquals(3, result.getIntExtra("star", -1));
    }

    @Test
    public void starsFollowTheScoreAgainstTheMaxScore() throws Exception {
        // Level 1's max score is 30: six balls of types 0 and 1, each giving (90 - 40) / 10.
        assertEquals(2, playThrough(play(1), 40, -1).getIntExtra("star", -1));
        assertEquals(1, playThrough(play(1), 20, -1).getIntExtra("star", -1));
        Intent none = playThrough(play(1), 9, -1);
        assertEquals(0, none.getIntExtra("star", -1));
        assertFalse(none.getBooleanExtra("is_die", true));
    }
}
