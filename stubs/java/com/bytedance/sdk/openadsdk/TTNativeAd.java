// Stand-in for the ByteDance ad SDK's TTNativeAd: a self-rendered native ad (used as a type only).
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
}
