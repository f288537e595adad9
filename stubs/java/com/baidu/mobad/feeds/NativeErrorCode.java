// Stand-in for the Baidu ad SDK's NativeErrorCode: the failure reason of a native ad request
// (used as a type only).
package com.baidu.mobad.feeds;

public final class NativeErrorCode {
    private NativeErrorCode() {
    }
}
