// Stands in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdConstant (a plain stand-in).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
