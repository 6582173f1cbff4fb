/*
 * Declares an empty subclass that inherits everything from BaseStub unchanged.
 */
package app.base;

import com.stub.core.BaseStub;

public class BaseWrapper extends BaseStub {
}
