/*
 * Ad slot built from a slot name: AdBase gets the prefixed name and an AdTarget gets the bare
 * name. Label and body are empty, the subtitle is fixed, and items start empty.
 */
package app.ads;

import app.common.ads.target.AdTarget;
import java.util.List;

public final class AdSlot extends AdBase {
    /**
     * Kotlin's emptyList is read-only, so getItems never yields items to add to.
     */
    public final List<AdItem> items = kotlin.collections.CollectionsKt.emptyList();
    /**
     * Defaults to 0; setPriority accepts any int without checks.
     */
    public int priority;
    public final AdTarget target;

    public AdSlot(String slotName) {
        // For example, slotName "home" passes "ad:home" to AdBase while the target keeps "home".
        super("ad:" + slotName);
        this.target = new AdTarget(slotName);
    }

    public final AdTarget getTarget() {
        return this.target;
    }

    @Override
    public CharSequence getLabel() {
        return "";
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public CharSequence getSubtitle() {
        return "ad3";
    }

    @Override
    public CharSequence getBody() {
        return "";
    }

    @Override
    public List<AdItem> getItems() {
        return this.items;
    }
}
