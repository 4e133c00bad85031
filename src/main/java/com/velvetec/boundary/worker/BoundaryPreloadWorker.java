/*
 * A background worker that registers itself with BoundaryWorkerRegistry as it is built and, when
 * run, calls a method resolved through ReflectionCache on whatever object setTarget stored. doWork
 * succeeds when a target is set and that call returns normally, and fails when no target is set.
 * An Exception from the call is passed, with a decoded message, to a second reflectively resolved
 * static method, and then the work fails. Static counters are updated modulo 128 across calls and
 * shared by all instances. Throwables escaping either path are rethrown unchecked through
 * sneakyThrow.
 */
package com.velvetec.boundary.worker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.BoundaryWorkerRegistry;
import com.velvetec.internal.CipherState;
import com.velvetec.internal.ReflectionCache;
import com.velvetec.workmanager.OneTimeWorkRequest;
import com.velvetec.workmanager.Worker;
import com.velvetec.workmanager.datatypes.WorkerParameters;

import java.lang.reflect.Method;

public class BoundaryPreloadWorker extends Worker {
    /**
     * Set by initKey during class initialization; xorTransform XORs it with a fixed constant to
     * form the mask applied to every decoded character.
     */
    private static long key;
    // Counters that only steer opaque branch conditions
    private static int stateA;
    private static int stateB = 1;
    private static final String TAG;
    private static int counter;
    private static int counterPeer;

    /**
     * Object stored by setTarget; while it is null, doWork returns failure without any reflective
     * call.
     */
    private Object target;

    static {
        counter = 1;
        initKey();
        TAG = "BoundaryPreloadWorker";
        // counterPeer still holds its default 0 here, so next is 3 and counter becomes 3; 3 is
        // odd, so the branch below is not taken.
        int next = counterPeer + 3;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Builds a one-time request for this worker class, tagged with the class name so callers can
     * refer to it by tag.
     */
    public static OneTimeWorkRequest createRequest() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BoundaryPreloadWorker.class).addTag("BoundaryPreloadWorker").build();
        int next = counter + 25;
        counterPeer = next % 128;
        return request;
    }

    /**
     * Registration happens inside construction, so each instance is handed to the registry before
     * doWork can run.
     */
    public BoundaryPreloadWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.initDelegate(context);
    }

    /**
     * Registers this worker; on success it returns at once, otherwise it hands the error, a
     * decoded message and the error's own message as a format argument to a static method invoked
     * with a null receiver.
     */
    private void initDelegate(Context context) {
        try {
            int next = counter + 19;
            counterPeer = next % 128;
            boolean evenPath = next % 2 == 0;
            Exception error;
            try {
                BoundaryWorkerRegistry.getInstance(context).register(this);
                if (!evenPath) {
                    ((Object) null).hashCode();
                    throw null;
                }
                error = null;
            } catch (Exception e) {
                error = e;
            }
            if (error == null) {
                next = counterPeer + 79;
                counter = next % 128;
                return;
            }

            Object[] decoded = new Object[1];
            xorTransform("", View.combineMeasuredStates(0, 0) + 44683, decoded);
            String message = ((String) decoded[0]).intern();
            Object[] formatArgs = {error.getMessage()};
            // Report the failure through a method resolved at runtime
            try {
                // The Method is cached under a fixed id and only resolved on a miss; the Class
                // array gives the parameter types it is looked up with.
                Object cached = ReflectionCache.get(900176295);
                ((Method) (cached == null
                        ? ReflectionCache.resolve((char) TextUtils.getOffsetAfter("", 0),
                        12989 - KeyEvent.keyCodeFromString(""), 51 - Color.argb(0, 0, 0, 0), 1954665413, false,
                        "", new Class[]{Throwable.class, String.class, Object[].class}) : cached))
                        .invoke(null, new Object[]{error, message, formatArgs});
            } catch (Throwable t) {
                // Method.invoke wraps the callee's exception in InvocationTargetException, so
                // rethrowing getCause surfaces the callee's own exception; a throwable with no
                // cause is rethrown as is.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
        } catch (Throwable t) {
            // Lets checked throwables leave the constructor path without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Decides the work result from whether a target was set and whether the reflective call on it
     * throws.
     */
    @Override
    public Worker.Result doWork() {
        try {
            int next = counter + 65;
            counterPeer = next % 128;
            ViewConfiguration.getMaximumFlingVelocity();
            ImageFormat.getBitsPerPixel(0);
            boolean hasTarget = this.target != null;
            Worker.Result result;
            try {
                if (hasTarget) {
                    Object target = this.target;
                    try {
                        // Invokes a no-argument method looked up under the name getMessage on the
                        // target; its return value is discarded and only whether it throws
                        // matters.
                        Object cached = ReflectionCache.get(-810899508);
                        ((Method) (cached == null
                                ? ReflectionCache.resolve((char) ((ViewConfiguration.getScrollBarFadeDuration()
                                >> 16) + 13274), TextUtils.indexOf("", '0', 0, 0) + 936,
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 32, -1903366738, false,
                                "getMessage", new Class[0]) : cached)).invoke(target, (Object[]) null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    result = Worker.Result.success();
                } else {
                    result = Worker.Result.failure();
                }
            } catch (Exception e) {
                // Reached when the target call throws an Exception: the failure is reported and
                // the work returns failure.
                Object[] formatArgs = new Object[1];
                ViewConfiguration.getTapTimeout();
                e.getMessage();
                StringBuilder builder = new StringBuilder().append(TAG);
                float length = PointF.length(0.0F, 0.0F);
                // PointF.length(0, 0) is 0, so the sign term is 0 and seed is 28927.
                int seed = 28927 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                Object[] decoded = new Object[1];
                xorTransform("", seed, decoded);
                String message = builder.append(((String) decoded[0]).intern()).toString();
                formatArgs[0] = e.getMessage();
                try {
                    // Uses the same cache id and parameter types as the reporting call in
                    // initDelegate, so both paths report through one method.
                    Object cached = ReflectionCache.get(900176295);
                    ((Method) (cached == null
                            ? ReflectionCache.resolve((char) View.MeasureSpec.getSize(0),
                            TextUtils.getCapsMode("", 0, 0) + 12989,
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 51, 1954665413, false, "",
                            new Class[]{Throwable.class, String.class, Object[].class}) : cached))
                            .invoke(null, new Object[]{e, message, formatArgs});
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                result = Worker.Result.failure();
                android.os.Process.myPid();
                return result;
            }

            // Without a target, result already holds failure from the branch above.
            if (!hasTarget) {
                ExpandableListView.getPackedPositionType(0L);
                next = counter + 117;
                counterPeer = next % 128;
                return result;
            }
            View.resolveSize(0, 0);
            next = counter + 61;
            counterPeer = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes an obfuscated string into result[0]
    private static void xorTransform(String str, int num, Object[] result) {
        Object source = str;
        if (str != null) {
            source = str.toCharArray();
            int next = stateB + 95;
            stateA = next % 128;
        }
        char[] cArr = (char[]) source;
        CipherState state = new CipherState();
        state.multiplier = num;
        int length = cArr.length;
        long[] jArr = new long[length];
        state.index = 0;
        while (state.index < cArr.length) {
            jArr[state.index] = cArr[state.index] ^ (long) state.index * state.multiplier
                    ^ (key ^ 0x16e5fef85b9b86a2L);
            state.index++;
            int next = stateA + 65;
            stateB = next % 128;
        }
        char[] trans = new char[length];
        state.index = 0;
        while (state.index < cArr.length) {
            // The char cast keeps only the low 16 bits of each 64-bit value.
            trans[state.index] = (char) (int) jArr[state.index];
            state.index++;
        }
        result[0] = new String(trans);
    }

    /**
     * Must be called before doWork runs for the work to report success.
     */
    public final void setTarget(Object notifiable) {
        int next = counter + 77;
        int peer = counterPeer = next % 128;
        this.target = notifiable;
        next = peer + 71;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 23 / 0;
        }
    }

    static void initKey() {
        key = 3516014189192824845L;
    }

    /**
     * Declared to return RuntimeException so callers can write throw sneakyThrow(t); the erased
     * generic cast lets any Throwable pass unchecked, and it never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
