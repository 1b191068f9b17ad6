/*
 * Checks how the app uses Play Games, ads and settings against the stub libraries. Leaderboard
 * scores and unlocked achievements are read straight from static collections on Games. Connections
 * and ads are detected through the log lines the app writes, read with ShadowLog. Each test
 * empties those collections and sets the preferences it needs through Play.prefs. Play Games is
 * off and ads are on unless a test changes them.
 */
package privenor.tapthelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static final String TIMES_PLAYED = "leaderboard_timesplayed";
    private final Set<String> unlocked = Games.Achievements.unlocked;

    /**
     * Empties the stub's static collections so that no test sees scores or achievements left by
     * another.
     */
    @Before
    public void signedOutOfAPlayerWithNoScore() {
        unlocked.clear();
        Games.Leaderboards.scores.clear();
    }

    @Test
    public void settingsChangedOnTheScreenAreWhatTheNextRoundReads() {
        final SplashScreen splash = Play.open(SplashScreen.class, null);
        final Menu menu = new PopupMenu(splash, null).getMenu();
        splash.onCreateOptionsMenu(menu);
        assertTrue(splash.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        final PreferenceActivity settings = Play.open(SettingsActivity.class, Play.started(splash));
        // The first two rows flip the preferences that the checks below find changed, Play Games
        // on and the banner hidden. The third row opens the taps_to_reach dialog.
        settings.getListView().performItemClick(null, 0, 0);
        settings.getListView().performItemClick(null, 1, 0);
        settings.getListView().performItemClick(null, 2, 0);
        final EditTextPreference taps = (EditTextPreference) settings.findPreference("taps_to_reach");
        assertEquals("100", taps.getEditText().getText().toString());
        taps.getEditText().setText("2");
        ((AlertDialog) taps.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets pending main-looper work finish before a round reads the new value.
        Play.idle(0);

        final GameActivity game = Play.round(3);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.adView).getVisibility());
        // With a target of 2, two taps win. The times-played score of 1 shows that Play Games was
        // switched on.
        Play.tapLit(game, 2);
        assertEquals(GameWonActivity.class.getName(), Play.started(game).getComponent().getClassName());
        assertEquals(Long.valueOf(1), Games.Leaderboards.scores.get(TIMES_PLAYED));
    }

    @Test
    public void playGamesConnectOnlyWhenTurnedOnAndOnlyWhileStarted() {
        loseRound(Play.round(2));
        assertNull(Games.Leaderboards.scores.get(TIMES_PLAYED));

        Play.prefs().edit().putBoolean("gplus_enabled", true).commit();
        final ActivityController<GameActivity> on = Robolectric.buildActivity(GameActivity.class, Play.level(2)).setup();
        // While paused and stopped, the game must not report the round. start() lets it connect
        // again, so the next lost round is counted.
        on.pause().stop();
        loseRound(on.get());
        assertNull(Games.Leaderboards.scores.get(TIMES_PLAYED));
        on.start();
        loseRound(on.get());
        assertEquals(Long.valueOf(1), Games.Leaderboards.scores.get(TIMES_PLAYED));
    }

    @Test
    public void everyEndedRoundUnlocksTheMilestonesReachedAndCountsOneMore() {
        Play.prefs().edit().putBoolean("gplus_enabled", true).putString("taps_to_reach", "1").commit();
        final String[] milestones = {"novice", "beginner", "intermediate", "advanced", "expert", "worldclass"};
        final long[] thresholds = {1, 10, 30, 100, 200, 500};
        // Each threshold is tried from one below it. The lost round brings the count to the
        // threshold with the milestone still locked, and the won round after it unlocks the
        // milestone and counts one more. For novice the count goes 0, 1, 2.
        for (int i = 0; i < thresholds.length; i++) {
            Games.Leaderboards.scores.put(TIMES_PLAYED, thresholds[i] - 1);
            loseRound(Play.round(2));
            assertFalse(milestones[i], unlocked.contains("achievement_" + milestones[i]));
            assertEquals(Long.valueOf(thresholds[i]), Games.Leaderboards.scores.get(TIMES_PLAYED));
            final GameActivity won = Play.round(2);
            Play.tapLit(won, 1);
            assertTrue(milestones[i], unlocked.contains("achievement_" + milestones[i]));
            assertEquals(Long.valueOf(thresholds[i] + 1), Games.Leaderboards.scores.get(TIMES_PLAYED));
        }
        Play.round(2);
        Play.idle(61000); // the round times out
        // The last threshold left the count at 501, and the timed-out round makes it 502, so
        // running out of time counts too.
        assertEquals(Long.valueOf(502), Games.Leaderboards.scores.get(TIMES_PLAYED));
    }

    @Test
    public void fastTapsUnlockWithinTheirWindowsOnly() {
        Play.prefs().edit().putBoolean("gplus_enabled", true).commit();
        // 5in5 unlocks only if the fifth tap comes just after 00:56, not after 00:55. 30in15 needs
        // the thirtieth tap by 00:46.
        assertFastTaps(5, "00:56", "00:55", "achievement_5in5");
        assertFastTaps(30, "00:46", "00:45", "achievement_30in15");
    }

    @Test
    public void theThirdWinUnlocksAwesome() {
        Play.prefs().edit().putBoolean("gplus_enabled", true).putString("taps_to_reach", "1").commit();
        // With one tap to win, each round on grid 4 is won at once. awesome stays locked after the
        // first two wins and unlocks when the count reaches 3.
        for (int win = 1; win <= 3; win++) {
            assertFalse(unlocked.contains("achievement_awesome"));
            Play.tapLit(Play.round(4), 1);
            assertEquals(win, Play.prefs().getInt("winned_games", -1));
        }
        assertTrue(unlocked.contains("achievement_awesome"));
    }

    @Test
    public void aFailedConnectionIsRetried() {
        final GameActivity game = Play.round(2);
        ShadowLog.clear();
        // A failure with no resolution shows the error dialog. Cancelling that dialog must lead to
        // a new connect attempt.
        game.onConnectionFailed(new ConnectionResult(7, null));
        final Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertFalse(connected());
        error.cancel();
        Play.idle(0);
        assertTrue(connected());

        final GameActivity resolving = Play.round(2);
        final PendingIntent resolution = PendingIntent.getActivity(resolving, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        ShadowLog.clear();
        // With a resolution, the failure starts its IntentSender. A second failure while that runs
        // must start nothing, and the cancelled result under REQUEST_CODE_RESOLUTION still
        // reconnects.
        resolving.onConnectionFailed(new ConnectionResult(4, resolution));
        assertNotNull(shadowOf(resolving).getLastIntentSenderRequest());
        shadowOf(resolving).clearNextStartedActivities();
        resolving.onConnectionFailed(new ConnectionResult(4, resolution));
        assertNull(shadowOf(resolving).getNextStartedActivity());
        assertFalse(connected());
        resolving.onActivityResult(GameActivity.REQUEST_CODE_RESOLUTION, Activity.RESULT_CANCELED, null);
        assertTrue(connected());
    }

    @Test
    public void adsShowOnlyWhenTurnedOn() {
        final TextView banner = Play.round(2).findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The text comes from the stub AdView's loadAd, so it shows an ad was requested.
        assertEquals("Ad", banner.getText().toString());
        ShadowLog.clear();
        Play.open(GameFinish.class, new Intent());
        // The results screen logs its ad under AdBuddiz only after a delay: no log at once, a log
        // within a second.
        assertFalse(adShown());
        Play.idle(1000);
        assertTrue(adShown());

        Play.prefs().edit().putBoolean("ads_enabled", false).commit();
        assertEquals(View.INVISIBLE, Play.round(2).findViewById(R.id.adView).getVisibility());
        ShadowLog.clear();
        Play.open(GameFinish.class, new Intent());
        Play.idle(2000);
        assertFalse(adShown());
    }

    /** Makes the last of these taps just after the clock shows tooLate, then just after inWindow. */
    private void assertFastTaps(final int taps, final String inWindow, final String tooLate, final String achievement) {
        // tooLate runs first, while the achievement is still locked. In the other order, the
        // earlier unlock would let the late run pass whatever the game did.
        for (final String tappedAt : new String[] {tooLate, inWindow}) {
            final GameActivity game = Play.round(2);
            Play.tapLit(game, taps - 1);
            Play.idleUntil(game, tappedAt);
            Play.tapLit(game, 1);
            Play.idle(1000);
            assertEquals(tappedAt, tappedAt.equals(inWindow), unlocked.contains(achievement));
        }
    }

    private static void loseRound(final GameActivity game) {
        final int lit = Play.lit(game);
        // Taps a tile that is surely dark: tile 1 when tile 0 is lit, otherwise tile 0.
        Play.tile(game, lit == 0 ? 1 : 0).performClick();
    }

    private static boolean connected() {
        return ShadowLog.getLogsForTag("SplashScreenActivity").stream().anyMatch(l -> l.msg.equals("GoogleApiClient connected"));
    }

    private static boolean adShown() {
        return !ShadowLog.getLogsForTag("AdBuddiz").isEmpty();
    }
}
