/*
 * Checks the menu screen: music on start and its on/off switch, the prompt to rate the app, the
 * store buttons, the level select button and the exit question on back. The switch and rate state
 * live in the menu's shared preferences, which a new menu reads, so a later menu in the same test
 * shows the effect of an earlier one. Each store button's intent is read from the activity's
 * started intents, after the rate prompt's intent is taken off first.
 */
package com.sytelix.runball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The menu's jobs: music and its switch, the rate prompt, more games, play and exit. */
@RunWith(RobolectricTestRunner.class)
public class SelectMenuTest {
    /**
     * The same preferences file the menu writes, so the test can read is_on and is_rated directly.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The host plays no sound: the player is told how long the music lasts.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Read after the media provider is set, before any menu is built.
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SelectMenu.filename, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new menu, which reads the stored preferences again.
     */
    private SelectMenu menu() {
        return Robolectric.buildActivity(SelectMenu.class).setup().get();
    }

    /**
     * Identifies the speaker image by the resource id its bitmap was decoded from.
     */
    private int soundImage(SelectMenu menu) {
        return shadowOf(((BitmapDrawable) menu.sound.getBackground()).getBitmap())
                .getCreatedFromResId();
    }

    @Test
    public void soundSwitchStopsAndRestartsTheMusic() {
        SelectMenu menu = menu();
        // The music starts on create while is_on is unset.
        assertTrue(menu.mpMusic.isPlaying());
        assertEquals(R.drawable.speaker, soundImage(menu));

        menu.sound.performClick();
        assertFalse(menu.mpMusic.isPlaying());
        // Turning the sound off is stored as is_on false and swaps the image to its
        // black-and-white form.
        assertFalse(prefs.getBoolean("is_on", true));
        assertEquals(R.drawable.speaker_bw, soundImage(menu));

        // A new menu keeps the music off.
        SelectMenu again = menu();
        // Built with is_on false, the new menu doesn't start the music until the switch is
        // pressed.
        assertFalse(again.mpMusic.isPlaying());
        again.sound.performClick();
        assertTrue(again.mpMusic.isPlaying());
        assertTrue(prefs.getBoolean("is_on", false));
        assertEquals(R.drawable.speaker, soundImage(again));
    }

    @Test
    public void rateDialogOpensTheStoreAndStopsThePrompt() {
        SelectMenu menu = menu();
        // A menu opened before the app has been rated starts the rate prompt straight away.
        assertEquals("android.intent.action.BOORATEDIALOG",
                shadowOf(menu).getNextStartedActivity().getAction());

        RateDialog rate = Robolectric.buildActivity(RateDialog.class).setup().get();
        rate.btnRate.performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        // Rating opens the app's own store page and records is_rated before the prompt closes.
        assertEquals("market://details?id=com.sytelix.runball", store.getDataString());
        assertTrue(prefs.getBoolean("is_rated", false));
        assertTrue(rate.isFinishing());

        // With is_rated set, a new menu starts no prompt.
        assertNull(shadowOf(menu()).getNextStartedActivity());
    }

    @Test
    public void rateButtonOnTheMenuStopsThePrompt() {
        SelectMenu menu = menu();
        // Takes the rate prompt's intent off first, so the next read returns the store intent from
        // the click.
        shadowOf(menu).getNextStartedActivity();
        // The button named survival acts as a rate button: a view intent to the store, plus
        // is_rated.
        menu.survival.performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sytelix.runball", store.getDataString());
        assertTrue(prefs.getBoolean("is_rated", false));
        assertNull(shadowOf(menu()).getNextStartedActivity());
    }

    @Test
    public void moreGamesAndPlay() {
        SelectMenu menu = menu();
        shadowOf(menu).getNextStartedActivity();
        // The more button opens a store search rather than a single app page.
        menu.more.performClick();
        assertEquals("market://search?q=pub:SyteLix",
                shadowOf(menu).getNextStartedActivity().getDataString());
        menu.classic.performClick();
        // The classic button starts the level select screen.
        assertEquals("android.intent.action.BOOSELECTLEVEL",
                shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksBeforeExit() {
        SelectMenu menu = menu();
        // onKeyDown returns true, so the back key is consumed and the menu doesn't close at once.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Exit", shadowOf(ask).getTitle().toString());
        // The negative button dismisses the question and leaves the menu open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work posted by the dialog button before the finishing state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isFinishing());

        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button and the looper run, the menu is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isFinishing());
    }
}
