/*
 * An empty interface that declares no methods for implementers.
 */
package sdk.base.social;

public interface SocialCallback {
}
