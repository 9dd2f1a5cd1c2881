// Stand-in for Pangle's PAGBannerRequest: the size is accepted and ignored.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    public PAGBannerRequest(PAGBannerSize size) {}
}
