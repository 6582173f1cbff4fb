// Stands in for the GDT ad SDK's ServerSideVerificationOptions: the user id and custom data sent for
// the reward check.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public String userId;
    public String customData;

    public static class Builder {
        public ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            options.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
