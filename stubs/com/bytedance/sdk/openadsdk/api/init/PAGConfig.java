// Stand-in for Pangle's PAGConfig: settings are accepted and ignored.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
