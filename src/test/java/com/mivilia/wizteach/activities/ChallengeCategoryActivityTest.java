/*
 * Checks the gates of the challenge menu. With zero lives, the catch word and quiz buttons each
 * show a zero-balance toast and open nothing, and with lives they open their games. The find word
 * button opens its screen only after four permissions have been requested one at a time and
 * granted.
 */
package com.mivilia.wizteach.activities;

import android.content.pm.PackageManager;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.LifeDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.mivilia.wizteach.Host.assertOpens;
import static android.Manifest.permission.*;
import static com.mivilia.wizteach.activities.QuizActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengeCategoryActivityTest {

    @Test
    public void gamesOpenOnlyWithLivesAndFindWordOpensAfterThePermissionChain() throws Exception {
        MainActivity home = home(0);
        ChallengeCategoryActivity menu = menu(home);
        for (int button : new int[]{R.id.btn_fast, R.id.btn_quiz}) {
            menu.findViewById(button).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("היתרה שלך היא אפס"));
            assertNull(screen(menu));
        }
        // Exactly two toasts are expected, one for each of the two clicks.
        assertEquals(2, ShadowToast.shownToastCount());

        new LifeDB(home).updateLife(3);
        menu = menu(home);
        assertOpens(menu, R.id.btn_fast, CatchWordActivity.class);
        assertOpens(menu, R.id.btn_quiz, QuizActivity.class);

        String[] chain = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_CONTACTS, WRITE_CONTACTS};
        menu.findViewById(R.id.btn_find).performClick();
        // Each step expects a request for only the next permission in the chain, with request
        // codes 3 to 6, and no screen opened yet. The test grants the permission and passes the
        // result back to the activity by hand.
        for (int step = 0; step < chain.length; step++) {
            assertNull(screen(menu));
            ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
            assertEquals(3 + step, request.requestCode);
            assertArrayEquals(new String[]{chain[step]}, request.requestedPermissions);
            shadowOf(menu.getApplication()).grantPermissions(chain[step]);
            menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Granting the fourth permission opens find word, and a later click opens it again.
        assertEquals(FindWordActivity.class.getName(), screen(menu));
        assertOpens(menu, R.id.btn_find, FindWordActivity.class);
    }
}
