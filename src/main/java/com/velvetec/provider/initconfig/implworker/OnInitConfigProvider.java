/*
 * Schedules a one-time init-config work request through the work manager and hands its result to a
 * caller's callback. startWork enqueues the request as unique work and returns the request's UUID.
 * registerCallback must then be given that UUID, because it registers a listener under the UUID's
 * string with the base provider. When the work finishes, the listener logs, reads the output Data
 * and passes an InitConfigResult, or null, to the callback.
 */
package com.velvetec.provider.initconfig.implworker;

import android.content.Context;
import android.graphics.Color;
import android.text.AndroidCharacter;
import android.view.View;

import com.velvetec.internal.InitConfigResult;
import com.velvetec.internal.MethodResolver;
import com.velvetec.internal.PairCipherCursor;
import com.velvetec.internal.RiskSentrySubmitRequest1;
import com.velvetec.provider.base.BaseWorkProvider;
import com.velvetec.workmanager.OneTimeWorkRequest;
import com.velvetec.workmanager.WorkContinuation;
import com.velvetec.workmanager.WorkManager;
import com.velvetec.workmanager.datatypes.Data;
import com.velvetec.workmanager.datatypes.ExistingWorkPolicy;
import com.velvetec.workmanager.datatypes.Pair;
import com.velvetec.workmanager.datatypes.WorkInfo;

import java.lang.reflect.Method;
import java.util.UUID;

public final class OnInitConfigProvider extends BaseWorkProvider<Data> implements RiskSentrySubmitRequest1 {

    /**
     * Created on first use; getInstance keeps the Context from its first call and ignores the
     * Context passed on later calls.
     */
    private static OnInitConfigProvider instance;

    private OnInitConfigProvider(Context context) {
        super(context);
    }

    public static OnInitConfigProvider getInstance(Context context) {
        if (instance == null) {
            instance = new OnInitConfigProvider(context);
        }
        return instance;
    }

    @Override
    public final UUID startWork() {
        Pair<UUID, WorkContinuation> pair = null;
        Data data = new Data.Builder().build();
        OneTimeWorkRequest oneTimeWorkRequest = OnInitConfigLoader.buildRequest();
        // The work is unique under one fixed name with REPLACE, so starting again replaces a
        // pending or running load of that name instead of queuing a second one.
        WorkContinuation continuation = WorkManager
                .getInstance(contextReference.get())
                .beginUniqueWork(
                        "OnInitConfigLoader",
                        ExistingWorkPolicy.REPLACE,
                        oneTimeWorkRequest);

        pair = new Pair<>(oneTimeWorkRequest.getId(), continuation);

        // The request is enqueued only when both the id and the continuation exist; otherwise null
        // is returned and nothing runs.
        if ((pair.first != null) && (pair.second != null)) {
            pair.second.enqueue();
            return pair.first;
        }
        return null;
    }

    @Override
    public final boolean registerCallback(
            UUID uuid, final RiskSentrySubmitRequest1.Callback callback) {
        // The job key is uuid.toString(), so a null uuid throws before anything is registered.
        return super.registerCallbackWithJobId(
                uuid.toString(),
                new com.velvetec.provider.base.WorkCallback() {
                    // Key words of the block cipher used by decodeString
                    private static char key0 = '\u04ff';
                    private static char key1 = '\ub0b3';
                    private static char key2 = '\uc45d';
                    private static char key3 = '\uedcc';

                    @Override
                    public final void onFinished(Object result) {
                        // The base provider delivers a WorkInfo typed as Object; the cast fails on
                        // any other type.
                        deliverResult((WorkInfo) result);
                    }

                    private void deliverResult(WorkInfo result) {
                        try {
                            String str = "OnInitConfigProvider onFinished registerCallBackWithJobID : " + uuid;
                            // Logs the message through a method resolved by reflection
                            try {
                                Object[] args = {str};
                                // The reflected Method is looked up in a cache first and resolved
                                // only on a miss; invoke with a null target requires a static
                                // method.
                                Object cached = MethodResolver.getCachedMethod(689256669);
                                ((Method) (cached == null
                                        ? MethodResolver.resolveMethod((char) (48 - AndroidCharacter.getMirror('0')),
                                        Color.blue(0) + 12989, 51 - View.MeasureSpec.makeMeasureSpec(0, 0), 1748202175, false,
                                        "valueOf", new Class[]{String.class}) : cached)).invoke(null, args);
                            } catch (Throwable e) {
                                // Reflection wraps the invoked method's failure, so its cause is
                                // rethrown when present and the outer catch sees the original
                                // Throwable.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }

                            Data data = result.getOutputData();

                            // When there is no output data the callback gets null, just as when
                            // the read below fails.
                            if (data == null) {
                                callback.onResult(null);
                                return;
                            }

                            try {
                                int length = 69 - AndroidCharacter.getMirror('0');
                                Object[] decoded = new Object[1];
                                // The key under which the result object is stored in Data is
                                // produced by decodeString and interned.
                                decodeString("", length, decoded);
                                InitConfigResult model = (InitConfigResult) data.getObject(((String) decoded[0]).intern());
                                callback.onResult(model);

                            } catch (Exception ex) {
                                // Any exception while decoding the key, reading the object or
                                // casting it to InitConfigResult still answers the callback, with
                                // null.
                                callback.onResult(null);
                            }
                        } catch (Throwable thrown) {
                            // Any Throwable, checked ones included, is rethrown unwrapped through
                            // sneakyThrow.
                            throw sneakyThrow(thrown);
                        }
                    }

                    // Decrypts the string two chars at a time and keeps the first length chars
                    private static void decodeString(String encoded, int length, Object[] out) {
                        // Works on pairs of chars, so encoded must have an even length and length
                        // may not exceed it; a null encoded fails at chars.length.
                        char[] chars = encoded != null ? encoded.toCharArray() : null;
                        PairCipherCursor cursor = new PairCipherCursor();
                        char[] decoded = new char[chars.length];
                        cursor.position = 0;
                        char[] block = new char[2];
                        while (cursor.position < chars.length) {
                            block[0] = chars[cursor.position];
                            block[1] = chars[cursor.position + 1];
                            // Each pair goes through 16 rounds: sum starts at 58224 and drops by
                            // 40503 per round, and each round takes a shift-add-XOR mix off the
                            // second char and then off the first, using the four key words.
                            int sum = 58224;
                            int round = 0;
                            while (round < 16) {
                                char second = block[1];
                                char first = block[0];
                                char newSecond = (char) (second - (first + sum ^ (first << 4) + (char) (int) (key0 ^ 0x35917de3de20d9b0L)
                                        ^ (first >>> 5) + (char) (int) (key1 ^ 0x35917de3de20d9b0L)));
                                block[1] = newSecond;
                                int mixed = newSecond + sum ^ (newSecond << 4) + (char) (int) (key2 ^ 0x35917de3de20d9b0L);
                                block[0] = (char) (first - ((newSecond >>> 5) + (char) (int) (key3 ^ 0x35917de3de20d9b0L) ^ mixed));
                                sum -= 40503;
                                round++;
                            }
                            decoded[cursor.position] = block[0];
                            decoded[cursor.position + 1] = block[1];
                            cursor.position += 2;
                        }
                        // Only the first length chars are kept, dropping the padding of the last
                        // pair; a 4-char input with length 3 yields 3 chars.
                        out[0] = new String(decoded, 0, length);
                    }

                    // The unchecked cast to T lets the compiler treat the throw as unchecked, and
                    // the declared RuntimeException return lets callers write throw
                    // sneakyThrow(e).
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                }
        );
    }
}
