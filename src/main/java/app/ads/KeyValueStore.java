/*
 * Stores string values by string key; getValue may throw NoSuchElementException.
 */
package app.ads;

import java.util.NoSuchElementException;

public interface KeyValueStore {
    void putValue(String key, String value);

    String getValue(String key) throws NoSuchElementException;
}
