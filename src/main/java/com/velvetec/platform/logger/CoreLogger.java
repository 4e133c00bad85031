package com.velvetec.platform.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.velvetec.internal.ContextProvider;
import com.velvetec.internal.LogEntry;
import com.velvetec.internal.LogFileUtils;
import com.velvetec.internal.LogSession;
import com.velvetec.internal.ShiftDecodeState;
import com.velvetec.platform.workmanager.OneTimeWorkRequest;
import com.velvetec.platform.workmanager.WorkContinuation;
import com.velvetec.platform.workmanager.WorkManager;

import java.lang.ref.WeakReference;

/**
 * Core logger. Performs logging and forwards to log listener (If any).
 */
public final class CoreLogger implements ICoreLogger {
    private static int shiftKey = 1427769644;
    private String sessionName;
    private String logFileName;
    private WorkContinuation continuation;
    private boolean encrypted;
    private boolean enabled;
    private WeakReference<LogListener> listener;
    private WeakReference<LogSession> sessionRef;
    private Object lock = new Object();

    public CoreLogger(String sessionName, boolean encrypted, boolean enabled) {
        this.sessionName = sessionName;

        this.encrypted = encrypted;

        this.enabled = enabled;
        if (encrypted) {
            int length = 2 - TextUtils.getOffsetBefore("", 0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int shift = 112 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            float complexToFloat = TypedValue.complexToFloat(0);
            int rotation = 1 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            Object[] decoded = new Object[1];
            decode("\u000e\ufff2", length, shift, rotation, true, decoded);
            logFileName = "geocomplylog_core_" + sessionName + ((String) decoded[0]).intern();
        } else {
            int length = 2 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            int shift = TextUtils.indexOf("", '0', 0) + 118;
            int rotation = TextUtils.lastIndexOf("", '0') + 3;
            Object[] decoded = new Object[1];
            decode("\ufff9\b", length, shift, rotation, true, decoded);
            logFileName = "geocomplylog_core_" + sessionName + ((String) decoded[0]).intern();
        }
        listener = null;
    }

    @Override
    public final synchronized void log(String tag, String shortCode, LogLevel level, String message) {
        if (message == null) {
            message = "";
        }

        switch (level) {
            case WARNING:
                if (Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
                    Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis());
                }
                break;
            case INFO:
                if (Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
                    Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis());
                }
                break;

            case ERROR:
                if (Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
                    Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis());
                }
                break;

            case EXCEPTION:
                if (Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
                    Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis());
                }
                break;

            case CRITICAL:
                if (Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis()) != null) {
                    Logger.dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis());
                }
                break;

            default:
                break;
        }

        LogEntry.Builder builder = new LogEntry.Builder()
                .timestamp(Long.valueOf(System.currentTimeMillis())).tag(tag).shortCode(shortCode)
                .level(level.getCode()).message(message);
        LogEntry logEntry = new LogEntry(builder);

        // Enqueue log
        if (enabled) {
            enqueue(logFileName,logEntry, encrypted);
        }

        // Forward log to listener
        if (listener != null && listener.get() != null) {
            listener.get().onLog(logEntry);
        }
    }

    @Override
    public final synchronized void flush() {
        closeFile(this.logFileName);
    }


    public final synchronized void setListener(LogListener listener) {
        if (listener != null) {
            this.listener = new WeakReference(listener);
        }
    }

    public final LogSession getSession() {
        return null;
    }

    public final synchronized void reset() {
        listener = null;
        sessionRef = null;
    }

    private void enqueue(String fileName, LogEntry logEntry, boolean encrypt) {
        OneTimeWorkRequest request = LoggerWorker.buildRequest(fileName, new String[]{logEntry.toLogLine()}, encrypt);

        synchronized (lock) {
            if (continuation == null) {
                if (ContextProvider.getContext() != null) {
                    continuation = WorkManager.getInstance(ContextProvider.getContext()).beginWith(request);
                }
            } else {
                continuation = continuation.then(request);
            }

            continuation.enqueue();
        }
    }

    // Shifts each char, rotates the result left by the given amount and optionally reverses it.
    private static void decode(String encoded, int length, int shift, int rotation, boolean reverse, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        ShiftDecodeState state = new ShiftDecodeState();
        char[] result = new char[length];
        state.index = 0;
        while (state.index < length) {
            state.current = chars[state.index];
            result[state.index] = (char) (state.current + shift);
            result[state.index] -= (int) (shiftKey ^ 0x86d9880a551a0932L);
            state.index++;
        }
        if (rotation > 0) {
            state.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - state.rotation, state.rotation);
            System.arraycopy(copy, state.rotation, result, 0, length - state.rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = result[length - state.index - 1];
                state.index++;
            }
            result = reversed;
        }
        out[0] = new String(result);
    }

    private static void closeFile(String fileName) {
        Context context = ContextProvider.getContext();
        if (context != null) {
            LogFileUtils.deleteFile(context, fileName);
        }
    }
}
