// Stand-in for Google Mobile Ads' AdMobAdapter: only a class to name in AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
