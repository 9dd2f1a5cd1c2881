// Stand-in for Pangle's PAGRewardedRequest: an empty request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
