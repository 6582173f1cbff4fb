/*
 * Abstract base that implements AdContent without adding any members.
 */
package app.ads;

public abstract class AdContentBase implements AdContent {}
