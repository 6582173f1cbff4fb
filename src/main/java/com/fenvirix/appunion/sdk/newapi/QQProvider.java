/*
 * Declares a provider class that adds no members to BaseProvider.
 */
package com.fenvirix.appunion.sdk.newapi;

import shared.support.content.BaseProvider;

public class QQProvider extends BaseProvider {
}
