// Stands in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig (a plain stand-in: nothing is loaded, so the
// settings are taken and not kept).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
