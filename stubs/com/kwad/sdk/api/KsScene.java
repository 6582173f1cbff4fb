// Stands in for the Kuaishou ad SDK's request scene (com.kwad.sdk.api.KsScene): the position id
// one request asks for.
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;

    public KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        public final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
