// Stand-in for Google Mobile Ads' RewardItem: an empty reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
