// Stands in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.AdSlot (a plain stand-in: no ad is loaded, so the request's
// settings are taken and not kept).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
