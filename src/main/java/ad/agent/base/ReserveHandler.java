package ad.agent.base;

/**
 * A handler the adapter creates at init and does not keep; it holds nothing and routes no type.
 */
public class ReserveHandler {
}
