/*
 * Starts the app the way a launcher does on a first run, with the test server from the base class,
 * and asserts that the dialog fragment tagged protoDialog is showing. It then draws the activity
 * window and the separate dialog window into one bitmap and writes it out as a PNG.
 */
package garlavan.com.diandu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: the server replacement (AppTest), then the manifest's launcher activity as a launcher starts it on
 * a first launch; the screen it reaches is saved as target/screenshots/launcher.png.
 * Run alone: mvn -B test -Dtest=LaunchTest
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchShowsAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up from the manifest, so the test follows whichever
        // activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // dialog fragment has been added before it is looked up.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // The cast requires a FragmentActivity; a missing tag gives null and the next line fails
        // with a NullPointerException.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("protoDialog");
        assertTrue(dialog.getDialog().isShowing());

        View screen = activity.getWindow().getDecorView();
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        // The dialog has its own window, so the screen is drawn first and the dialog's decor view
        // on top, shifted to the centre. Example: a 720×1280 screen (360×640 dp at xhdpi) and a
        // 600×400 dialog shift by 60, 440.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
        dialogView.draw(canvas);
        File png = new File("target/screenshots/launcher.png");
        // The directory is relative to the working directory; PNG is lossless, so the quality
        // value 100 is ignored.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen saved: " + png.getAbsolutePath());
    }
}
