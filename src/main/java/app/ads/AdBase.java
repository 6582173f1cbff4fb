package app.ads;

import java.util.List;

/**
 * A named ad entry; subclasses give its texts and items.
 */
public abstract class AdBase {
    public final String name;

    public AdBase(String name) {
        this.name = name;
    }

    public abstract CharSequence getLabel();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getBody();

    public abstract List<AdItem> getItems();
}
