// Stand-in for Google Mobile Ads' RewardItem (an ad service, not rebuilt here): the code reads
// nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
