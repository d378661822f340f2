/*
 * Lays each level of data.txt out with the play screen's diameter and offsets and checks the
 * layout rules, then the per-type life times and the max score. Both tests fill the level table
 * through Levels.open and close it at the end. The expected pixel values rest on the test screen
 * size, 320 x 470 px at 160 dpi, which gives 50 px balls.
 */
package com.sytelix.runball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BubleSystem's rules, on the levels of data.txt laid out as the play screen lays them out. */
@RunWith(RobolectricTestRunner.class)
public class BubleSystemTest {

    /**
     * Passes the same arguments in the same order as the play screen's Initialize, so the grid
     * tested is the one played on.
     */
    private static BubleSystem layOut(Level level) {
        return new BubleSystem(RuntimeEnvironment.getApplication(), level.BubbleCount, Dashboard.DIAMETER,
                level.BombCount, level.HoleCount, level.Speed, level.Stage, Dashboard.OFFSET_X, Dashboard.OFFSET_Y);
    }

    @Test
    public void holesBallsAndBombsKeepApart() throws Exception {
        DatabaseHelper db = Levels.open();
        for (Level level : db.getAllLevels()) {
            // Each level is laid out ten times, and every check below must hold for each of those
            // layouts.
            for (int round = 0; round < 10; round++) {
                BubleSystem system = layOut(level);
                // On 320 x 470 px at 160 dpi the board is 300 x 370 px: 6 x 7 cells of 50 x 52 px.
                Set<String> holes = new HashSet<>();
                for (Hole hole : system.mHoles) {
                    // Cells are 50 x 52 px, so multiples of 100 and 104 put each hole on an even
                    // column and an even row.
                    assertEquals(0, hole.X % 100);
                    assertEquals(0, hole.Y % 104);
                    // add returns false on a repeat, so two holes never share a cell.
                    assertTrue(holes.add(hole.X + "," + hole.Y));
                }
                assertEquals(level.HoleCount, holes.size());
                // The first ball is never a bomb, and the check at i + 1 below means no bomb is
                // followed by another.
                assertFalse(system.isBomb(0));
                int bombs = 0;
                for (int i = 0; i < system.getBubleCount(); i++) {
                    Buble ball = system.getBuble(i);
                    assertTrue(ball.X + 50 <= 300 && ball.Y + 52 <= 370);
                    assertFalse(holes.contains(ball.X + "," + ball.Y));
                    assertEquals(system.isBomb(i), ball.Type == -1);
                    if (ball.Type == -1) {
                        bombs++;
                        assertFalse(system.isBomb(i + 1));
                    }
                }
                // Bombs are counted among the balls: getBubleCount is BubbleCount plus BombCount.
                assertEquals(level.BubbleCount + level.BombCount, system.getBubleCount());
                assertEquals(level.BombCount, bombs);
            }
        }
        db.close();
    }

    @Test
    public void lifeTimeFollowsTheTypeAndTheMaxScoreLeavesSomeOut() throws Exception {
        DatabaseHelper db = Levels.open();
        // Level 20: speed 17; stage 5 gives the types 0 to 5 in turn, and bombs live speed * 4.
        BubleSystem last = layOut(db.getLevelById(20));
        // Expected LifeTime indexed by Type; bombs instead get 17 * 4 = 68.
        int[] lifeTimes = {51, 51, 51, 45, 44, 42};
        for (int i = 0; i < last.getBubleCount(); i++) {
            Buble ball = last.getBuble(i);
            if (ball.Type == -1) {
                assertEquals(68, ball.LifeTime);
            } else {
                assertEquals(i % 6, ball.Type);
                assertEquals(lifeTimes[ball.Type], ball.LifeTime);
            }
        }
        // Level 1: eight balls of LifeTime 90, of the types 0, 1 and 2 in turn. Type 2 scores nothing.
        BubleSystem first = layOut(db.getLevelById(1));
        // Types 0, 1 and 2 in turn over eight balls give six balls of types 0 and 1, each adding
        // 5, so 30.
        assertEquals(30, first.getMaxScore());
        first.getBuble(0).Type = -1;
        first.getBuble(1).Type = 6;
        // Ball 0 (type 0) becomes a bomb and ball 1 (type 1) becomes type 6; neither counts any
        // more, so 30 - 2 * 5 = 20.
        assertEquals(20, first.getMaxScore());
        db.close();
    }
}
