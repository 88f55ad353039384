// Stand-in for AdMob's reward handed to onRewarded; the app reads none of it; see README.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
