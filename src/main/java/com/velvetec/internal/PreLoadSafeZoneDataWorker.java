/*
 * Keeps one process-wide map of named event objects behind the DiagnosticEventStore operations.
 * Callers get the lazily created singleton through getInstance, then register, look up, remove or
 * test keys against its shared ConcurrentHashMap. Registering with a null key or value stores
 * nothing. It instead passes an error message to a method that is looked up reflectively and
 * cached, and rethrows anything that call throws.
 */
package com.velvetec.internal;

import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class PreLoadSafeZoneDataWorker implements DiagnosticEventStore {
    /**
     * Prefix for the error message built in registerEvent.
     */
    private static String tag = "PreLoadSafeZoneDataWorker";
    /**
     * Must be volatile for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees the constructed map.
     */
    private static volatile PreLoadSafeZoneDataWorker instance;
    private ConcurrentHashMap<String, Object> events;
    
    private PreLoadSafeZoneDataWorker() {
        this.events = new ConcurrentHashMap<String, Object>();
    }
    
    public static PreLoadSafeZoneDataWorker getInstance() {
        if (instance == null) {
            synchronized (PreLoadSafeZoneDataWorker.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new PreLoadSafeZoneDataWorker();
                }
            }
        }
        return instance;
    }
    
    @Override
    public final void registerEvent(final String key, final Object value) {
        try {
            // ConcurrentHashMap rejects null keys and values, so both are checked before put.
            // Putting an existing key replaces its value.
            if (key != null && value != null) {
                this.events.put(key, value);
                return;
            }
            String message = PreLoadSafeZoneDataWorker.tag + ": Key and value must not be null!";
            try {
                Object[] args = {message};
                // Reports the message through a reflectively resolved, cached method
                Object cached = MethodCache.get(-1809525891);
                ((Method) (cached == null
                        ? MethodCache.resolve((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 12989,
                        51 - (ViewConfiguration.getDoubleTapTimeout() >> 16), -721250017, false, "values",
                        new Class[]{String.class}) : cached)).invoke(null, args);
                return;
            } catch (Throwable e) {
                // Method.invoke wraps the target's exception in InvocationTargetException, so its
                // cause is rethrown to surface the original error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Lets checked throwables escape without a throws clause.
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final Object lookupEvent(final String key) {
        // Returns null when the key is absent. A null key makes ConcurrentHashMap throw
        // NullPointerException, and the same holds for removeEvent and containsEvent.
        return this.events.get(key);
    }
    
    @Override
    public final void removeEvent(final String key) {
        this.events.remove(key);
    }
    
    @Override
    public final boolean containsEvent(final String key) {
        return this.events.containsKey(key);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
