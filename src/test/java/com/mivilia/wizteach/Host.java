package com.mivilia.wizteach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivilia.wizteach.db.UserDB;

import com.mivilia.wizteach.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests ask of the Robolectric host. */
public final class Host {

    private Host() {
    }

    /** The sounds the app asked for since the last sounds(). */
    public static final List<DataSource> played = new ArrayList<>();

    /** Lets MediaPlayer.create find the raw sounds, keeping the sounds the app asks for. */
    public static void sounds() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    public static DataSource sound(int id) {
        return DataSource.toDataSource("android.resource://com.mivilia.wizteach/" + id);
    }

    /** The home screen of a fresh install after the first-run load, with nothing started yet. */
    public static MainActivity home() throws InterruptedException {
        sounds();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitFirstLoad(home);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on by the given seconds. */
    public static void elapse(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and checks that it starts the screen named. */
    public static void assertOpens(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    /** Runs the main looper until the first-run load on its worker thread has written the UserDB row. */
    public static void awaitFirstLoad(Context context) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 120000;
        while (new UserDB(context).numberOfLines() == 0) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the first-run load did not finish");
            }
            idle();
            Thread.sleep(50);
        }
        idle();
    }
}
