/*
 * Checks the way into the app. The launcher intent opens SplashScreen with its header colour and
 * all four level buttons, and each level opens a grid with the right number of tiles and exactly
 * one lit.
 */
package privenor.tapthelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLevelSelection() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        final Activity splash = Play.open(SplashScreen.class, launch);
        assertEquals(0xFFFF4444, ((ColorDrawable) splash.findViewById(R.id.levelSelectHeader).getBackground()).getColor());
        for (final int level : Play.LEVELS) {
            assertNotNull(splash.findViewById(level));
        }
    }

    @Test
    public void eachLevelOpensItsGridWithOneLitTile() {
        // Tile counts for grid sizes 2 to 5. Tile indices start at 0, so the last index existing
        // and the next one missing pins the count: grid 3 has tiles 0 to 8 and no tile 9.
        final int[] tiles = {4, 9, 12, 15};
        for (int gridSize = 2; gridSize <= 5; gridSize++) {
            final Intent level = Play.level(gridSize);
            assertEquals(GameActivity.class.getName(), level.getComponent().getClassName());
            assertEquals(gridSize, level.getIntExtra("grid_size", 0));
            final GameActivity game = Play.open(GameActivity.class, level);
            assertNotNull(Play.tile(game, tiles[gridSize - 2] - 1));
            assertNull(Play.tile(game, tiles[gridSize - 2]));
            // Called for its checks, which fail unless exactly one tile is lit.
            Play.lit(game);
        }
    }
}
