package ad.sdk.base.util.singleton;

import java.util.HashMap;

/**
 * Base of the ad SDK's singletons: one instance per subclass, made on first use through the
 * subclass's public no-argument constructor.
 */
public class BaseSingleton {
    private static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static Object getInstance(Class<?> clazz) {
        synchronized (instances) {
            Object instance = instances.get(clazz);
            if (instance == null) {
                try {
                    instance = clazz.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + clazz.getName(), e);
                }
                instances.put(clazz, instance);
            }
            return instance;
        }
    }
}
