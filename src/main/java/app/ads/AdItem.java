/*
 * The item type AdBase.getItems returns a list of; no members.
 */
package app.ads;

public class AdItem {
}
