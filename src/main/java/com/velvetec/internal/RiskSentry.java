/*
 * Runs a subclass's computeValue on an executor with a deadline. A caller sets params, optionally
 * a name and a positive timeout in milliseconds (30000 by default), and supplies an executor
 * through setExecutor. run submits a Callable that wraps computeValue and waits up to the timeout,
 * reading it back through dispatch. It cancels the task on timeout and discards the result in
 * every case. The default name, error messages and toString prefix come from decodeString, which
 * copies a slice of a static char table and reshapes it as the codes direct.
 */
package com.velvetec.internal;

import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class RiskSentry<Params> implements Runnable {
    private static int counterB;
    private static int counterA = 1;
    /**
     * Filled by initTable in the static initializer. It must be set before any decodeString call.
     */
    private static char[] table;
    private static int branchState = 1;
    private static int branchSeed;
    
    public abstract Result computeValue();
    
    private ExecutorService executor;
    public Params[] params;
    /**
     * Built once by getCallable and reused on every later run.
     */
    private Callable<Result> callable;
    private String name;
    /**
     * Milliseconds. Always positive, because setTimeout rejects anything else.
     */
    private int timeout;

    static {
        initTable();
        int[] codes = {};
        Object[] out = new Object[1];
        decodeString("", codes, false, out);
        String decoded = (String) out[0];
        int step = branchState + 39;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            int trap = 4 / 0;
        }
    }
    
    /**
     * Ignores its three int arguments and returns the timeout of the RiskSentry in array[0], boxed
     * as an Integer.
     */
    public static Object dispatch(Object[] array, int i, int BuildConfig, int toolbarHeight) {
        return timeoutOf(array);
    }
    
    @SafeVarargs
    public RiskSentry(final Params... params) {
        int[] codes = {};
        Object[] out = new Object[1];
        decodeString(null, codes, true, out);
        this.name = ((String) out[0]).intern();
        this.timeout = 30000;
        this.setParams(params);
    }
    
    /**
     * TextUtils.isEmpty treats null and "" alike, so both are rejected with
     * IllegalArgumentException and the current name is kept.
     */
    public final RiskSentry<Params> setName(final String s) {
        int opaque = 2 % 2;
        int step = branchState + 17;
        branchSeed = step % 128;
        invalid: {
            if (step % 2 != 0) {
                boolean empty = TextUtils.isEmpty(s);
                int trap = 3 / 0;
                if (empty) {
                    break invalid;
                }
            } else if (TextUtils.isEmpty(s)) {
                break invalid;
            }
            this.name = s;
            int next = branchState + 29;
            branchSeed = next % 128;
            int nextParity = next % 2;
            return this;
        }
        int[] codes = {};
        Object[] out = new Object[1];
        decodeString(null, codes, true, out);
        String message = ((String) out[0]).intern();
        throw new IllegalArgumentException(message);
    }
    
    /**
     * Compares the name case-insensitively with the decoded default. If they match, it appends a
     * decoded separator and hashCode, which tells apart instances that still carry the default
     * name. Otherwise it returns the custom name unchanged.
     */
    private String describe() {
        int opaque = 2 % 2;
        int step = branchState + 45;
        branchSeed = step % 128;
        int parity = step % 2;
        String current = this.name;
        int[] codes = {};
        Object[] out = new Object[1];
        decodeString(null, codes, true, out);
        if (current.equalsIgnoreCase(((String) out[0]).intern())) {
            StringBuilder builder = new StringBuilder().append(this.name);
            int[] suffixCodes = {};
            Object[] suffixOut = new Object[1];
            decodeString("", suffixCodes, true, suffixOut);
            String s = builder.append(((String) suffixOut[0]).intern()).append(this.hashCode()).toString();
            int next = branchSeed + 85;
            branchState = next % 128;
            if (next % 2 == 0) {
                int trap = 88 / 0;
            }
            return s;
        }
        return this.name;
    }
    
    /**
     * Zero or negative values throw IllegalArgumentException and leave the previous timeout in
     * place.
     */
    public final RiskSentry<Params> setTimeout(final int timeout) {
        int opaque = 2 % 2;
        int step = branchSeed + 111;
        int state = step % 128;
        branchState = state;
        int parity = step % 2;
        if (timeout > 0) {
            this.timeout = timeout;
            state += 79;
            branchSeed = state % 128;
            int nextParity = state % 2;
            return this;
        }
        int[] codes = {};
        Object[] out = new Object[1];
        decodeString("", codes, false, out);
        String message = ((String) out[0]).intern();
        throw new IllegalArgumentException(message);
    }

    private static Object timeoutOf(Object[] args) {
        // args[0] must be a RiskSentry, or the cast throws ClassCastException.
        RiskSentry riskSentry = (RiskSentry) args[0];
        int opaque = 2 % 2;
        int step = branchSeed + 61;
        branchState = step % 128;
        int parity = step % 2;
        int timeout = riskSentry.timeout;
        if (parity == 0) {
            int trap = 49 / 0;
        }
        // Auto-boxed to Integer, which run and getTimeout unbox.
        return timeout;
    }
    
    private int getTimeout() {
        return ((Integer) dispatch(new Object[]{this}, -598458725, 598458725, System.identityHashCode(this))).intValue();
    }
    
    public final RiskSentry setParams(final Params... params) {
        int opaque = 2 % 2;
        int state = RiskSentry.branchState;
        int step = state + 97;
        branchSeed = step % 128;
        int parity = step % 2;
        // Keeps the caller's array itself, so later changes to that array are visible through
        // params.
        this.params = params;
        int next = state + 61;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 13 / 0;
        }
        return this;
    }
    
    /**
     * Package-private, so only code in this package can supply the executor.
     */
    final void setExecutor(final ExecutorService executor) {
        int opaque = 2 % 2;
        int state = RiskSentry.branchState;
        int step = state + 59;
        branchSeed = step % 128;
        int parity = step % 2;
        this.executor = executor;
        int next = state + 69;
        branchSeed = next % 128;
        int nextParity = next % 2;
    }
    
    private Callable<Result> getCallable() {
        int opaque = 2 % 2;
        int step = branchState + 27;
        branchSeed = step % 128;
        int parity = step % 2;
        // Created lazily. Its only caller is the synchronized run, so two threads do not race to
        // create it there.
        if (this.callable == null) {
            final RiskSentry<Params> riskSentry = this;
            this.callable = new Callable() {
                @Override
                public final Object call() throws Exception {
                    // Holds a reference to this instance, so each call computes with the current
                    // params.
                    return riskSentry.computeValue();
                }
            };
        }
        final Callable<Result> callable = this.callable;
        int next = branchState + 21;
        branchSeed = next % 128;
        int nextParity = next % 2;
        return callable;
    }
    
    @Override
    public final synchronized void run() {
        int opaque = 2 % 2;
        int step = branchSeed + 89;
        branchState = step % 128;
        int parity = step % 2;
        try {
            // With no executor set, submit throws NullPointerException. The outer catch swallows
            // it, as it does a rejected submission, and run returns having done nothing.
            final Future<Result> submit = this.executor.submit(this.getCallable());
            try {
                // Waits for the result at most the configured timeout in milliseconds
                submit.get(((Integer) dispatch(new Object[]{this}, -598458725, 598458725, System.identityHashCode(this)))
                        .intValue(), TimeUnit.MILLISECONDS);
            } catch (TimeoutException ex) {
                // cancel(true) interrupts the worker thread, so computeValue stops early only if
                // it responds to interruption.
                submit.cancel(true);
                return;
            } catch (Exception ex2) {
                // Failures inside computeValue arrive here as ExecutionException and end run
                // without propagating.
                ex2.getMessage();
                return;
            }
        } catch (Exception ex3) {
            return;
        }
        int next = branchState + 79;
        branchSeed = next % 128;
        int nextParity = next % 2;
    }
    
    @Override
    public String toString() {
        int opaque = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int[] codes = {};
        Object[] out = new Object[1];
        decodeString("", codes, false, out);
        // Yields a decoded prefix followed by describe(): the custom name, or the default name
        // plus separator and hashCode.
        final String s = builder.append(((String) out[0]).intern()).append(this.describe()).toString();
        int step = branchState + 99;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return s;
    }
    
    // Decodes a slice of the key table: codes hold start, length, shift and rotation
    private static void decodeString(final String s, final int[] codes, final boolean reverse, final Object[] out) {
        try {
            int opaque = 2 % 2;
            byte[] bytes = (byte[]) (s != null ? s.getBytes("") : s);
            CharCopyState state = new CharCopyState();
            // codes holds four ints: table start, slice length, shift and rotation.
            int start = codes[0];
            int length = codes[1];
            int shift = codes[2];
            int rotation = codes[3];
            char[] source = table;
            if (source != null) {
                int sourceLength = source.length;
                char[] decoded = new char[sourceLength];
                for (int position = 0; position < sourceLength; position++) {
                    decoded[position] = (char) (int) (source[position] ^ 0x5b4e4f5407d5a9eL);
                }
                source = decoded;
            }
            char[] chars = new char[length];
            // Throws IndexOutOfBoundsException if start plus length runs past the table.
            System.arraycopy(source, start, chars, 0, length);
            // Each char becomes twice its value, plus one when its flag byte is 1, minus the
            // previous output char. For example, chars {5,7} with flags {1,0} give 11-0=11, then
            // 14-11=3.
            if (bytes != null) {
                char[] expanded = new char[length];
                state.position = 0;
                char c = '\0';
                while (state.position < length) {
                    if (bytes[state.position] == 1) {
                        int step = counterA + 73;
                        counterB = step % 128;
                        int parity = step % 2;
                        expanded[state.position] = (char) (chars[state.position] * 2 + 1 - c);
                    } else {
                        expanded[state.position] = (char) (chars[state.position] * 2 - c);
                    }
                    c = expanded[state.position];
                    state.position++;
                }
                chars = expanded;
            }
            // Rotates left by rotation places. For example, "abcde" with rotation 2 gives "cdeab".
            // rotation must not exceed length.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
                int step = counterB + 27;
                counterA = step % 128;
                int parity = step % 2;
            }
            if (reverse) {
                char[] reversed = new char[length];
                state.position = 0;
                int step = counterB + 61;
                counterA = step % 128;
                int parity = step % 2;
                while (state.position < length) {
                    reversed[state.position] = chars[length - state.position - 1];
                    state.position++;
                }
                chars = reversed;
            }
            // On the branch that moves forward, codes[2] is subtracted from each char. For
            // example, 'e' with shift 4 becomes 'a'.
            if (shift > 0) {
                int step = counterA + 81;
                counterB = step % 128;
                int parity = step % 2;
                state.position = 0;
                while (state.position < length) {
                    int loopStep = counterA + 27;
                    counterB = loopStep % 128;
                    int nextPosition;
                    if (loopStep % 2 != 0) {
                        chars[state.position] = (char) (chars[state.position] * codes[2]);
                        nextPosition = state.position - 1;
                    } else {
                        chars[state.position] = (char) (chars[state.position] - codes[2]);
                        nextPosition = state.position + 1;
                    }
                    state.position = nextPosition;
                }
            }
            String result = new String(chars);
            int step = counterA + 83;
            counterB = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            out[0] = result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * An empty table means any non-empty slice request throws from arraycopy.
     */
    static void initTable() {
        table = new char[]{};
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    /**
     * The value computeValue returns. run waits for it but never reads it.
     */
    public static final class Result
    {
        private boolean enabled = false;
    }
}
