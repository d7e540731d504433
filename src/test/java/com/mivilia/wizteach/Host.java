package com.mivilia.wizteach;

import android.content.Context;
import android.os.Looper;

import com.mivilia.wizteach.db.UserDB;

import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests ask of the Robolectric host. */
public final class Host {

    private Host() {
    }

    /** Lets MediaPlayer.create find the raw sounds. */
    public static void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
