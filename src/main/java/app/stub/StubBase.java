/*
 * Declares an empty subclass that inherits everything from BaseStub unchanged.
 */
package app.stub;

import com.stub.core.BaseStub;

public class StubBase extends BaseStub {
}
