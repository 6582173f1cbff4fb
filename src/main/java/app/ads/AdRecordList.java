/*
 * Typed AdCollection whose elements are AdRecord<T> entries; it adds no members.
 */
package app.ads;

public final class AdRecordList<T> extends AdCollection<AdRecord<T>> {
}
