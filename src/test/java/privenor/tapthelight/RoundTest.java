/*
 * Plays whole rounds through the Play helpers against the real activities: tapping the lit tile,
 * losing on a dark one, the clock running, pausing and running out, the Back dialog, winning at
 * the taps target, the results screens' buttons and colours, and the pausable timer on its own.
 * Robolectric's clock moves only as a test idles the main looper, so each wait on the game clock
 * goes through Play.idle or Play.idleUntil.
 */
package privenor.tapthelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

    /**
     * Two tests switch the default zone to one with a half-hour offset. The saved zone is put back
     * after every test so that later tests see the JVM's own.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void tappingTheLitTileCountsAndLightsAnother() {
        final GameActivity game = Play.round(3);
        final int first = Play.lit(game);
        Play.tile(game, first).performClick();
        // Lets work that the tap queued on the main looper run before the count and colours are
        // read.
        Play.idle(200);
        assertEquals("1", Play.text(game, R.id.tapCount));
        assertNotEquals(first, Play.lit(game));
        assertEquals(game.getResources().getColor(R.color.game_inactive), color(Play.tile(game, first)));
        assertFalse(game.isFinishing());
    }

    @Test
    public void theOldTileNeverCountsAgainAndADarkTileEndsTheRound() {
        final GameActivity game = Play.round(2);
        // On the four-tile grid, each of 60 taps must move the light to a different tile, so the
        // tile just tapped is never lit again straight away.
        for (int i = 0; i < 60; i++) {
            final int old = Play.lit(game);
            Play.tile(game, old).performClick();
            assertNotEquals(old, Play.lit(game));
        }
        final int old = Play.lit(game);
        Play.tile(game, old).performClick();
        // The 61st tap counts. The repeat lands on the tile that tap just darkened, which ends the
        // round at 61 taps. That is below the default target of 100, so the plain results screen
        // opens.
        Play.tile(game, old).performClick();
        assertTrue(game.isFinishing());
        final Intent finish = Play.started(game);
        assertEquals(GameFinish.class.getName(), finish.getComponent().getClassName());
        assertEquals(61, finish.getIntExtra("tapCount", 0));
        assertEquals(2, finish.getIntExtra("grid_size", 0));
        assertEquals("61", Play.text(Play.open(GameFinish.class, finish), R.id.tapsReached));
    }

    @Test
    public void clockCountsDownStandsStillWhilePausedAndEndsTheRound() {
        // At this offset, the minute of 60000 ms formatted in local time would read 31:00 rather
        // than 01:00, so the clock text shows that it is formatted in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, Play.level(4));
        final GameActivity game = controller.create().get();
        assertEquals("01:00", Play.text(game, R.id.time));
        controller.start().postCreate(null).resume().visible();
        Play.idleUntil(game, "00:50");
        // pause() must hold the clock. Otherwise the five idle seconds would have taken it to
        // 00:45.
        controller.pause();
        Play.idle(5000);
        assertEquals("00:50", Play.text(game, R.id.time));
        controller.resume();
        Play.idleUntil(game, "00:45");
        Play.tapLit(game, 2);
        Play.idleUntil(game, "00:00");
        // At 00:00 the round has not ended yet. Only the next second of idling delivers the
        // finish, which carries 2 taps and grid 4 to the plain results screen.
        assertFalse(game.isFinishing());
        Play.idle(1000);
        final Intent finish = Play.started(game);
        assertEquals(GameFinish.class.getName(), finish.getComponent().getClassName());
        assertEquals(2, finish.getIntExtra("tapCount", 0));
        assertEquals(4, finish.getIntExtra("grid_size", 0));
    }

    @Test
    public void backDialogHoldsTheClockNoOrCancelResumesItAndYesLeaves() {
        final GameActivity game = Play.round(2);
        Play.idleUntil(game, "00:55");
        game.onBackPressed();
        // The Back dialog comes from Robolectric's record of the latest dialog shown. The clock
        // must stay at 00:55 while the dialog is up.
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Play.idle(5000);
        assertEquals("00:55", Play.text(game, R.id.time));
        // No resumes the clock, and cancelling the dialog must resume it as well.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Play.idleUntil(game, "00:50");
        game.onBackPressed();
        ShadowDialog.getLatestDialog().cancel();
        Play.idleUntil(game, "00:45");

        game.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Play.idle(0);
        final Intent splash = Play.started(game);
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // After leaving, a further 61 s, more than the whole minute, must neither move the clock
        // nor open a results screen.
        Play.idle(61000);
        assertEquals("00:45", Play.text(game, R.id.time));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theTapThatReachesTapsToReachWinsTheRound() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Play.prefs().edit().putString("taps_to_reach", "3").commit();
        final GameActivity game = Play.round(5);
        Play.idleUntil(game, "00:57");
        Play.tapLit(game, 2);
        assertFalse(game.isFinishing());
        Play.tapLit(game, 1);
        assertTrue(game.isFinishing());
        assertEquals(1, Play.prefs().getInt("winned_games", -1));
        final Intent won = Play.started(game);
        assertEquals(GameWonActivity.class.getName(), won.getComponent().getClassName());
        assertEquals(5, won.getIntExtra("grid_size", 0));
        final Activity wonScreen = Play.open(GameWonActivity.class, won);
        assertEquals("3", Play.text(wonScreen, R.id.tapsReached));
        // 3 s of the 60 had passed, so 57 s remain. GameWonActivity formats in UTC, so the
        // half-hour zone set above leaves 00:57 as it is.
        assertEquals("Time left: 00:57", Play.text(wonScreen, R.id.wonTime));
        Play.idle(61000);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void resultsRetryAtTheSameGridAndGoBackToTheSplashScreen() {
        for (final Class<? extends GameFinish> results : new Class[] {GameFinish.class, GameWonActivity.class}) {
            final Intent intent = new Intent().putExtra("grid_size", 4).putExtra("tapCount", 7);
            final GameFinish screen = Play.open(results, intent);
            screen.findViewById(R.id.retryGame).performClick();
            final Intent retry = Play.started(screen);
            assertEquals(GameActivity.class.getName(), retry.getComponent().getClassName());
            assertEquals(4, retry.getIntExtra("grid_size", 0));
            // A grid of 4 has twelve tiles, indices 0 to 11. Tile 11 existing shows that the retry
            // built the grid size it was given.
            assertNotNull(Play.tile(Play.open(GameActivity.class, retry), 11));

            final GameFinish again = Play.open(results, intent);
            again.onBackPressed();
            final Intent back = Play.started(again);
            assertEquals(SplashScreen.class.getName(), back.getComponent().getClassName());
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(again.isFinishing());
        }
    }

    @Test
    public void pressedButtonsShowTheHoverColourUntilReleased() {
        final Activity splash = Play.open(SplashScreen.class, null);
        final View easy = splash.findViewById(R.id.levelEasy);
        touch(easy, MotionEvent.ACTION_DOWN);
        // Pressing turns a button to the hover colour. Releasing returns each to its own resting
        // colour: game_inactive for a level button and 0xFFFF4444 for Retry.
        assertEquals(0xFFD43B3B, color(easy));
        touch(easy, MotionEvent.ACTION_UP);
        assertEquals(splash.getResources().getColor(R.color.game_inactive), color(easy));

        final View retry = Play.open(GameFinish.class, new Intent()).findViewById(R.id.retryGame);
        touch(retry, MotionEvent.ACTION_DOWN);
        assertEquals(0xFFD43B3B, color(retry));
        touch(retry, MotionEvent.ACTION_UP);
        assertEquals(0xFFFF4444, color(retry));
    }

    @Test
    public void optionsMenusHoldSettings() {
        for (final Activity activity : new Activity[] {Play.round(2), Play.open(GameFinish.class, new Intent())}) {
            final Menu menu = new PopupMenu(activity, null).getMenu();
            assertTrue(activity.onCreateOptionsMenu(menu));
            assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        }
    }

    @Test
    public void pausableClockKeepsItsTimeAndIgnoresASecondStart() {
        final long[] ticks = new long[2];
        final CountDownTimerPausable timer = new CountDownTimerPausable(10000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                ticks[0]++;
            }

            @Override
            public void onFinish() {
                ticks[1]++;
            }
        };
        assertEquals(timer, timer.start());
        // The second start() is ignored. A second CountDownTimer would double the ticks counted
        // below.
        timer.start();
        Play.idle(3500);
        // Within the 3500 ms idled, ticks come at 0, 1000, 2000 and 3000 ms with 10000, 9000, 8000
        // and 7000 left. That makes four ticks and 7000 remaining.
        assertEquals(4, ticks[0]);
        assertEquals(7000, timer.millisRemaining);
        timer.pause();
        Play.idle(5000);
        assertEquals(7000, timer.millisRemaining);
        // Resuming counts the 7000 ms left down with a new timer, which finishes exactly once by
        // the end of the 7000 ms idled.
        timer.start();
        Play.idle(7000);
        assertEquals(0, timer.millisRemaining);
        assertEquals(1, ticks[1]);
    }

    private static int color(final View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void touch(final View view, final int action) {
        final long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }
}
