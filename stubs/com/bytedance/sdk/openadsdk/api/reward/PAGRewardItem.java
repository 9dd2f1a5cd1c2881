// Stand-in for Pangle's PAGRewardItem: an empty reward.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
