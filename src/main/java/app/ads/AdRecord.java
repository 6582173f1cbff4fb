/*
 * A generic class with one type parameter and no members.
 */
package app.ads;

public class AdRecord<T> {
}
