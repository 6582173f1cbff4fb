/*
 * An empty class that has only its default constructor.
 */
package sdk.base.social;

public class SocialResult {
}
