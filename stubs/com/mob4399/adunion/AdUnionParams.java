package com.mob4399.adunion;

/** Stand-in for the 4399 AdUnion SDK's init parameters (see Placeholder). */
public class AdUnionParams {
    final String appId;
    final boolean debug;

    private AdUnionParams(String appId, boolean debug) {
        this.appId = appId;
        this.debug = debug;
    }

    public static class Builder {
        private final String mAppId;
        private boolean mDebug = false;

        public Builder(String appId) {
            mAppId = appId;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public AdUnionParams build() {
            return new AdUnionParams(mAppId, mDebug);
        }
    }
}
