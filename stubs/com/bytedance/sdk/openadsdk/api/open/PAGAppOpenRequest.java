// Stand-in for Pangle's PAGAppOpenRequest: the timeout is accepted and ignored.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    public void setTimeout(int timeout) {}
}
