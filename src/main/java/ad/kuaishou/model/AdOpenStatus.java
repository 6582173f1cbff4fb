package ad.kuaishou.model;

/**
 * The result of opening an ad. The ordinal goes to ADNative, so the order is fixed.
 */
public enum AdOpenStatus {
    SUCCESS,
    FAIL
}
