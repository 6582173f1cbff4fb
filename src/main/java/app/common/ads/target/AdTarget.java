package app.common.ads.target;

/**
 * The slot an ad is aimed at.
 */
public class AdTarget {
    public final String slotName;

    public AdTarget(String slotName) {
        this.slotName = slotName;
    }
}
