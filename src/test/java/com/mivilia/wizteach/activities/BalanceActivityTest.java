/*
 * Checks the balance screen opened from home. It shows the stored lives on a disabled button, and
 * the video button keeps its loading text until the ad listener hears that the ad has loaded. A
 * reward then adds five lives to both LifeDB and the button.
 */
package com.mivilia.wizteach.activities;

import android.widget.Button;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.LifeDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    @Test
    public void balanceShowsTheLivesAndTheVideoRewardAddsFive() throws Exception {
        MainActivity main = Host.home();
        new LifeDB(main).updateLife(2);
        BalanceActivity balance = KeyActivityTest.click(main, R.id.button_main_balance, BalanceActivity.class);

        Button life = balance.findViewById(R.id.btn_life);
        Button video = balance.findViewById(R.id.btn_balance_video);
        // The button reads "2" after updateLife(2), so the balance before that call was 0.
        assertEquals("2", life.getText().toString());
        assertFalse(life.isEnabled());
        assertEquals("מוריד את הסרט", video.getText().toString());

        // The activity registers itself as the listener, so the test calls the ad callbacks by
        // hand: 2 lives plus the reward of 5 gives 7.
        RewardedVideoAdListener listener = MobileAds.getRewardedVideoAdInstance(balance).getRewardedVideoAdListener();
        assertSame(balance, listener);
        listener.onRewardedVideoAdLoaded();
        assertEquals("קבלת 5 בחינם", video.getText().toString());
        listener.onRewarded(null);
        assertEquals(7, new LifeDB(balance).getLife());
        assertEquals("7", life.getText().toString());
    }
}
