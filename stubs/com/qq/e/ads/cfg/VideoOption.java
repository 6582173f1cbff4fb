// Stands in for the GDT ad SDK's VideoOption: the video play settings of an ad.
package com.qq.e.ads.cfg;

/**
 * The settings are only stored here, while the real SDK uses them to control ad video playback.
 */
public class VideoOption {
    public boolean autoPlayMuted;
    public boolean enableDetailPage;
    public int autoPlayPolicy;
    public boolean needCoverImage;
    public boolean needProgressBar;

    public static class Builder {
        public VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            option.enableDetailPage = enable;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            option.needCoverImage = need;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            option.needProgressBar = need;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
