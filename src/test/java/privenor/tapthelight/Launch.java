/*
 * Asks the package manager for the app's entry activity and takes it through a full Robolectric
 * lifecycle. It then walks the view tree to print each non-empty text and renders the whole window
 * into a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package privenor.tapthelight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: opens the app under Robolectric as the launcher intent would, prints the
 * texts on its screen and draws the screen to target/launch.png. README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent rather than a fixed type, so whichever activity
        // the manifest marks as launcher opens. setup() lays the views out.
        final Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        final View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + intent.getComponent().getClassName() + ", showing:");
        printTexts(screen);
        // The size is known only after layout; a zero width or height would make createBitmap
        // throw.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/launch.png");
    }

    private static void printTexts(final View view) {
        // Buttons are TextViews too, so their labels print. A TextView with empty text is skipped,
        // and since it is no ViewGroup the walk ends there.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
