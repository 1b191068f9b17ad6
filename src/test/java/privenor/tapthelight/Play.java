package privenor.tapthelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Drives the app as a player does: opens the activities from the Intents the app starts. */
final class Play {

    /**
     * Ordered by grid size 2 to 5, so a grid size g maps to index g - 2.
     */
    static final int[] LEVELS = {R.id.levelEasy, R.id.levelHard, R.id.levelExpert, R.id.levelWorldClass};

    private Play() {
    }

    static <T extends Activity> T open(final Class<T> type, final Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The Intent that the activity started last; fails when it started none. */
    static Intent started(final Activity activity) {
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        }
        return intent;
    }

    /** The round that the level button of this grid size opens from the splash screen. */
    static Intent level(final int gridSize) {
        // A new splash screen each call, so no earlier Intent is left to be picked up by
        // started().
        final SplashScreen splash = open(SplashScreen.class, null);
        splash.findViewById(LEVELS[gridSize - 2]).performClick();
        return started(splash);
    }

    static GameActivity round(final int gridSize) {
        return open(GameActivity.class, level(gridSize));
    }

    static View tile(final Activity game, final int index) {
        // An index past the grid finds no view and gives null, which ends the loop in lit().
        return game.findViewById(game.getResources().getIdentifier("game_button_" + index, "id", game.getPackageName()));
    }

    /** The index of the one lit tile, failing unless exactly one is lit. */
    static int lit(final Activity game) {
        int lit = -1;
        for (int i = 0; tile(game, i) != null; i++) {
            // A tile counts as lit while its tag's state is above -1.
            if (((GameButtonTag) tile(game, i).getTag()).state > -1) {
                // Fails on a second lit tile and names the first one found.
                assertEquals("tiles lit besides " + lit, -1, lit);
                lit = i;
            }
        }
        assertTrue("no tile lit", lit > -1);
        return lit;
    }

    static void tapLit(final Activity game, final int times) {
        for (int i = 0; i < times; i++) {
            // The lit tile is looked up before every tap, since each hit lights another.
            tile(game, lit(game)).performClick();
        }
    }

    static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle(final long millis) {
        // Advances the paused main looper's clock, running the timer ticks and posted work due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run until the game shows this time. */
    static void idleUntil(final Activity game, final String time) {
        // 61 one-second steps cover a full 60 s round; past that the assert fails with the time
        // shown instead of looping.
        for (int i = 0; i < 61 && !text(game, R.id.time).equals(time); i++) {
            idle(1000);
        }
        assertEquals(time, text(game, R.id.time));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
