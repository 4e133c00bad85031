/*
 * Routes every static logging call to one shared ICoreLogger, created lazily, and adds formatted,
 * exception and stack-trace helpers on top of it. Each entry reaches CoreLogger.log with the tag
 * "CORE". logFormatted and getSession both pass through dispatch, whose selector and check choose
 * the formatting path or the session path. initLogger swaps in a new instance, so a listener set
 * earlier is not carried over and has to be set again.
 */
package com.velvetec.platform.logger;

import android.text.TextUtils;

import com.velvetec.internal.LogSession;
import com.velvetec.internal.XorDecodeState;

import java.text.MessageFormat;

/**
 * Logger access point. All log messages should be written via this static class.
 */
public final class Logger {

    private static long decodeKey = -1272455285361268070L;

    /**
     * Volatile so that an instance assigned by the unsynchronized createLogger is visible to
     * threads that read it through getLogger.
     */
    private static volatile ICoreLogger instance;

    // Returns the session unless selector and check add up to one; then formats and logs the arguments.
    public static Object dispatch(Object[] args, int selector, int check, int seed) {
        // The sum reduces to selector + check, with the seed cancelling out. logFormatted passes
        // 122240804 and -122240803, which sum to 1; getSession passes -243435387 and 243435387,
        // which sum to 0.
        int notCheck = ~check;
        int notSeed = ~seed;
        if (selector * 980 + check * -978 + ~(notCheck | notSeed) * 979 + (selector | seed) * -979
                + (~(selector | notSeed) | ~(notCheck | seed)) * 979 != 1) {
            return dispatchSession(args);
        }
        return dispatchFormatted(args);
    }

    public static void initLogger(String sessionName) {
        createLogger(sessionName);
    }

    private static void createLogger(String sessionName) {
        // Encryption and file writing are both off here, so entries reach only the listener.
        instance = new CoreLogger(sessionName, false, false);
    }

    public static synchronized void setListener(LogListener logListener){
        // A null listener is ignored, and CoreLogger holds the listener only through a weak
        // reference, so the caller must keep its own reference for callbacks to continue.
        if (logListener != null) {
            ((CoreLogger) getLogger()).setListener(logListener);
        }
    }

    private static Object dispatchSession(Object[] dispatchInfo) {
        return ((CoreLogger) getLogger()).getSession();
    }

    private static Object dispatchFormatted(Object[] args) {
        // args must hold the pattern String at index 0 and the parameter array at index 1, or
        // these casts throw ClassCastException.
        String pattern = (String) args[0];
        Object[] params = (Object[]) args[1];
        info(MessageFormat.format(pattern, params));
        return null;
    }

    public static synchronized void reset(){
        ((CoreLogger) getLogger()).reset();
    }

    private static synchronized ICoreLogger getLogger() {
        if (instance == null) {
            // Used when initLogger was never called: the file name uses the encrypted variant, but
            // writing is still disabled.
            instance = new CoreLogger("platform_file", true, false);
        }

        return instance;
    }

    /**
     * Writes an exception, its message and its stack trace to the log.
     *
     * @param exception The exception to log.
     */
    public static void logException(Throwable exception, String pattern, Object... params) {
        exception(MessageFormat.format(pattern, params));
        exception(MessageFormat.format("Exception: {0} - {1}", exception.getClass().getName(), exception.getMessage()));
        logStackTrace(exception);
    }

    /**
     * Writes a formatted message to the log at exception level.
     */
    public static void logExceptionFormatted(String pattern, Object... params) {
        exception(MessageFormat.format(pattern, params));
    }

    public static void logFormatted(String pattern, Object... params) {
        dispatch(new Object[]{pattern, params}, 122240804, -122240803, (int) System.currentTimeMillis());
    }

    public static LogSession getSession() {
        return (LogSession) dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis());
    }

    /**
     * Logs an info message.
     *
     * @param message The message to log.
     */
    public static void info(String message) {
        getLogger().log("CORE", "", ICoreLogger.LogLevel.INFO, message);
    }


    public static void flush() {
        getLogger().flush();
    }

    private static void exception(String msg) {
        getLogger().log("CORE", "", ICoreLogger.LogLevel.EXCEPTION, msg);
    }

    public static void log(String tag, ICoreLogger.LogLevel level, String msg) {
        // The caller's tag goes into the shortCode slot, while the tag itself stays "CORE".
        getLogger().log("CORE", tag, level, msg);
    }


    private static void logStackTrace(Throwable t) {
        StackTraceElement[] traceElements = t.getStackTrace();

        StringBuilder builder = new StringBuilder();
        int level = 1;

        for (StackTraceElement element : traceElements) {
            // level starts at 1 and is checked before anything is appended, so at most ten frames
            // are written, each followed by the decoded suffix.
            if (level > 10) {
                break;
            }

            builder.append(element);
            int offset = TextUtils.getCapsMode("", 0, 0) + 1;
            Object[] decoded = new Object[1];
            decode("\u655a\u6550\u9867\u0184\u3c69", offset, decoded);
            builder.append(((String) decoded[0]).intern());
            level++;
        }

        exception(MessageFormat.format("StackTrace: {0}", builder.toString()));
    }

    // XOR-decodes the chars after a four-char header.
    private static void decode(String encoded, int offset, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        XorDecodeState state = new XorDecodeState();
        char[] result = XorDecodeState.transform(decodeKey ^ 0x3646c9e50008340bL, chars, offset);
        state.index = 4;
        while (state.index < result.length) {
            // The first four result chars act as a repeating key through index % 4, and position
            // counts from 0 at the first char after them. For example, index 4 uses key char 0
            // with position 0.
            state.position = state.index - 4;
            result[state.index] = (char) (int) (result[state.index] ^ result[state.index % 4]
                    ^ state.position * (decodeKey ^ 0x3646c9e50008340bL));
            state.index++;
        }
        out[0] = new String(result, 4, result.length - 4);
    }
}
