/*
 * An empty class that has only its default no-argument constructor.
 */
package com.stub.core;

public class BaseStub {
}
