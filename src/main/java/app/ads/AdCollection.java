/*
 * An ArrayList under its own type; it adds no members.
 */
package app.ads;

import java.util.ArrayList;

public class AdCollection<E> extends ArrayList<E> {
}
