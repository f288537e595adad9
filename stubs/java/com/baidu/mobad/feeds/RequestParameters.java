// Stand-in for the Baidu ad SDK's RequestParameters: the size and download policy of a native ad
// request.
package com.baidu.mobad.feeds;

public class RequestParameters {
    private int mWidth;
    private int mHeight;
    private int mDownloadAppConfirmPolicy;

    private RequestParameters() {
    }

    public static class Builder {
        private final RequestParameters params = new RequestParameters();

        public Builder() {
        }

        public Builder setWidth(int width) {
            params.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.mHeight = height;
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            params.mDownloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return params;
        }
    }
}
