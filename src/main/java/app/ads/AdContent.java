/*
 * An empty interface: it declares no methods.
 */
package app.ads;

public interface AdContent {
}
