/*
 * Shows the stored life count and lets the user earn five more lives by watching a rewarded video
 * ad. It also shows a banner ad and an interstitial that appears as soon as it loads. onCreate
 * reads the count from LifeDB, starts loading both full-screen ads and wires the video button.
 * From then on the rewarded-video callbacks drive the button: onRewardedVideoAdLoaded makes it
 * green, a click shows the video and at once requests the next one, and onRewarded adds five lives
 * and re-reads the count into the label. The banner is paused, resumed and destroyed along with
 * the activity.
 */
package com.mivilia.wizteach.activities;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.LifeDB;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class BalanceActivity extends AppCompatActivity implements RewardedVideoAdListener {

    AdView adView;
    Button _adsVideo;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * A disabled button used only as a label for the life count; onCreate and onRewarded set its
     * text from LifeDB.
     */
    Button _life;
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }



    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);

        // MobileAds is initialized with the app id resource before any ad object here is created
        // or loaded.
        MobileAds.initialize(this, getApplication().getString(R.string.app_id));
        // The listener built here calls showInterstitial from onAdLoaded, so the interstitial
        // appears as soon as the load started on the next line completes; nothing else shows it.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        _life = findViewById(R.id.btn_life);

        // The empty-string concatenation turns the int from LifeDB into button text.
        _life.setText(""+new LifeDB(this).getLife());
        _life.setEnabled(false);

        _adsVideo = findViewById(R.id.btn_balance_video);
        // The not-correct background and the waiting label stay until onRewardedVideoAdLoaded
        // switches them, marking that no video is ready yet.
        _adsVideo.setBackground(getResources().getDrawable(R.drawable.catch_button_not_correct));
        _adsVideo.setText("מוריד את הסרט");

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd(getApplication().getString(R.string.video_ads), new AdRequest.Builder().build());
        // This activity receives every rewarded-video callback, but only onRewardedVideoAdLoaded
        // and onRewarded act on them.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        _adsVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer mp = MediaPlayer.create(BalanceActivity.this,R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // If no video is loaded, the click only plays the sound and restarts the load
                // below. In either case the button returns to its waiting look until the next
                // onRewardedVideoAdLoaded.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
                _adsVideo.setBackground(getResources().getDrawable(R.drawable.catch_button_not_correct));
                // A fresh load is requested right after show, so a video can be ready for the
                // following click.
                mRewardedVideoAd.loadAd(getApplication().getString(R.string.video_ads), new AdRequest.Builder().build());
                _adsVideo.setText("תחכה שניות ..");

            }
        });
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getApplication().getString(R.string.full_ads));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }

    /**
     * Called only from the interstitial listener's onAdLoaded.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadInterstitial() {
        // Load the ad.

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The null checks skip the banner if it was never assigned; it is paused before the
        // superclass call and resumed after it.
        if (adView!= null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        if (adView!= null) {
            adView.resume();
        }

    }

    @Override
    public void onDestroy()  {
        if (adView!= null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @SuppressLint("NewApi")
    @Override
    public void onRewardedVideoAdLoaded() {

        // Re-enabling the button, a green background and a new label mark the video as ready, and
        // a hint sound plays. Each MediaPlayer releases itself on completion.
        _adsVideo.setEnabled(true);
        _adsVideo.setBackground(getResources().getDrawable(R.drawable.catch_button_correct));
        _adsVideo.setText("קבלת 5 בחינם");
        MediaPlayer mp = MediaPlayer.create(this,R.raw.hint);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // The same LifeDB method is called with -1 for wrong answers in CatchWordActivity. The
        // label is then re-read from LifeDB rather than computed here.
        new LifeDB(this).updateLife(5);
        _life.setText(""+new LifeDB(this).getLife());

        MediaPlayer mp = MediaPlayer.create(this,R.raw.questionsmark);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
