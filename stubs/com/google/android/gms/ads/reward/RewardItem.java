// Stand-in for the ad SDK's reward: the app only receives it in onRewarded.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
