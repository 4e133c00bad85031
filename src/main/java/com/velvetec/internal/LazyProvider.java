/*
 * Wraps an InstanceProvider so the first successful result is stored and returned on every later
 * get.
 */
package com.velvetec.internal;

/** Computes the delegate's value once and caches it, using double-checked locking. */
public final class LazyProvider<T> implements InstanceProvider<T> {
    /**
     * Sentinel distinct from null, so a null result from the delegate is cached like any other.
     */
    private static final Object UNINITIALIZED = new Object();
    private static boolean assertionsDisabled = true;
    private volatile Object value = UNINITIALIZED;
    private volatile InstanceProvider<T> delegate;

    private LazyProvider(InstanceProvider<T> delegate) {
        if (!assertionsDisabled && delegate == null) {
            throw new AssertionError();
        }
        this.delegate = delegate;
    }

    public static <P extends InstanceProvider<T>, T> InstanceProvider<T> of(P factory) {
        return factory instanceof LazyProvider ? factory : new LazyProvider<T>(factory);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        Object result = this.value;
        if (result == UNINITIALIZED) {
            synchronized(this) {
                // Re-read under the lock: another thread may have stored the value meanwhile.
                result = this.value;
                if (result == UNINITIALIZED) {
                    // If this throws, value stays UNINITIALIZED and the next get calls the
                    // delegate again.
                    result = this.delegate.get();
                    this.value = result;
                }
            }
        }

        return (T) result;
    }
}
