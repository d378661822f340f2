package com.sytelix.runball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules in DatabaseHelper that the grid, the detail and the result screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void unlockCountsOnlyLevelsWithAScore() throws Exception {
        DatabaseHelper db = Levels.open();
        assertEquals(0, db.getMaxUnLock());
        db.updateBestScore(30, 4);
        db.updateBestScore(0, 5);
        assertEquals(4, db.getMaxUnLock());
        db.close();
    }

    @Test
    public void lastLevelIsTheHighestIdAndAMissingIdIsNull() throws Exception {
        DatabaseHelper db = Levels.open();
        assertEquals(20, db.getTotalLevel());
        assertNull(db.getLevelById(21));
        // Each column lands in its own field, though the constructor takes them in another order.
        Level last = db.getLevelById(20);
        assertEquals(5, last.Stage);
        assertEquals(17, last.Speed);
        assertEquals(46, last.BubbleCount);
        assertEquals(4, last.BombCount);
        assertEquals(4, last.HoleCount);
        db.close();
    }
}
