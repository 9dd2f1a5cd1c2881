// Stand-in for Pangle's PAGInterstitialRequest: an empty request.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
