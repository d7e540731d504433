/*
 * Starts the manifest's launcher activity as a fresh install would, waits until the first-run load
 * has written the UserDB row, then prints the text of each button on the screen and saves the
 * screen as a PNG under target. Host.sounds() runs before the activity is built so that
 * MediaPlayer.create can find the raw sounds.
 */
package com.mivilia.wizteach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivilia.wizteach.utils.ScreenShot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;


/**
 * Starts the app under Robolectric, the Android host here: the launcher activity of the manifest on
 * a fresh install. Run it with `mvn -B test -Dtest=StartApp`; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.sounds();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the launch intent, so the test starts whatever activity
        // the manifest names.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // The load runs on a worker thread, so the buttons and the screenshot are taken only after
        // its row exists.
        Host.awaitFirstLoad(context);
        System.out.println("Started " + launcher.getSimpleName() + "; home buttons:");
        printButtons(activity.getWindow().getDecorView());
        Bitmap bitmap = ScreenShot.takeScreenShot(activity.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }

    /**
     * Walks the view tree depth first: a Button is printed and not searched further, and each
     * other ViewGroup has its children visited in order.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
