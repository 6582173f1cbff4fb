/*
 * An empty interface that declares no methods for implementers.
 */
package listeners;

public interface AdListener {
}
