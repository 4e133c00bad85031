package com.velvetec.internal;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.SecretKey;

public final class LogCrypter {
    private static LogCrypter instance;
    private static char[] keyChars;
    private static String keyAlias = "LogCrypter";
    private static int counter = 1;
    private static int stateA;
    private static int stateB = 1;
    private static int backupCounter;
    static {
        initKeyChars();
        stateB = (stateA + 65) % 128;
    }
    private SecretKey secretKey;

    private LogCrypter(final Context context) throws Exception {
        this.init(context);
    }

    private void init(final Context context) throws Exception {
        final int seed = stateA + 85;
        stateB = seed % 128;
        try {
            //Get encryption key
            if (seed % 2 != 0) {
                this.secretKey = (SecretKey) KeyInvoker.invoke(new Object[]{context, keyAlias}, 674970859, -674970859, (int) System.currentTimeMillis());
                return;
            }
            this.secretKey = (SecretKey) KeyInvoker.invoke(new Object[]{context, keyAlias}, 674970859, -674970859, (int) System.currentTimeMillis());
            // The even-counter path fails initialization.
            throw null;
        } catch (final Exception ex) {
            throw new Exception("An error occurred while initializing the LogCrypter. Details: " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns the shared LogCrypter, creating it on first use.
     */
    public static LogCrypter getInstance(final Context context) throws Exception {
        stateA = (stateB + 1) % 128;
        if (LogCrypter.instance == null) {
            LogCrypter.instance = new LogCrypter(context);
        }
        final LogCrypter crypter = LogCrypter.instance;
        stateB = (stateA + 7) % 128;
        return crypter;
    }

    /**
     * Append lines to file
     */
    public final synchronized void appendLines(final Context context, final String fileName, final boolean next, final String[] lines) throws Exception {
        final Writer writer;
        try {
            final EncryptedLogOutputStream outputStream = new EncryptedLogOutputStream(context.getFileStreamPath(fileName), this.secretKey, next);
            final Object[] decoded = new Object[1];
            decodeString("\u0001\u0001\u0001\0\u0001", false, new int[]{0, 5, 55, 1}, decoded);
            final String charsetName = ((String) decoded[0]).intern();
            writer = new BufferedWriter(new OutputStreamWriter(outputStream, charsetName));
        } catch (final Exception ex) {
            throw new Exception("An error occurred while appending log by the LogCrypter. Details: " + ex.getMessage(), ex);
        }
        // The writer is closed on failure too.
        try (writer) {
            for (final String line : lines) {
                stateB = (stateA + 89) % 128;
                writer.append(line).append("\n");
                stateA = (stateB + 59) % 128;
            }
        } catch (final Exception ex) {
            throw new Exception("An error occurred while appending log by the LogCrypter. Details: " + ex.getMessage(), ex);
        }
    }

    static byte[] generateRandomBytes() {
        final Random random = new SecureRandom();
        final byte[] bb = new byte[16];
        random.nextBytes(bb);
        // Marks one position of the random bytes with a fixed value.
        int markerIndex = bb[0] % 16;
        if (markerIndex <= 0) {
            stateB = (stateA + 97) % 128;
            markerIndex = 1;
        }
        bb[markerIndex] = 100;
        stateB = (stateA + 67) % 128;
        return bb;
    }

    static void initKeyChars() {
        keyChars = new char[]{'\u5aa9', '\u5ae3', '\u5a15', '\u5a1a', '\u5aee'};
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    private static void decodeString(String str, boolean reverse, int[] params, Object[] result) {
        try {
            backupCounter = (counter + 57) % 128;
            byte[] bytes = null;
            if (str != null) {
                backupCounter = (counter + 37) % 128;
                bytes = str.getBytes("ISO-8859-1");
            }
            final DecodeCursor cursor = new DecodeCursor();
            final int offset = params[0];
            final int length = params[1];
            final int shift = params[2];
            final int rotation = params[3];

            char[] source = keyChars;
            if (source != null) {
                final int sourceLength = source.length;
                final char[] unmasked = new char[sourceLength];
                backupCounter = (counter + 93) % 128;
                for (int i = 0; i < sourceLength; i++) {
                    unmasked[i] = (char) (int) (source[i] ^ 0x5b4e4f5407d5a9eL);
                }
                source = unmasked;
            }

            char[] workArray = new char[length];
            System.arraycopy(source, offset, workArray, 0, length);

            if (bytes != null) {
                final char[] newWorkArray = new char[length];
                cursor.position = 0;
                char prevChar = '\0';
                while (cursor.position < length) {
                    if (bytes[cursor.position] == 1) {
                        counter = (backupCounter + 75) % 128;
                        newWorkArray[cursor.position] = (char) (workArray[cursor.position] * 2 + 1 - prevChar);
                    } else {
                        newWorkArray[cursor.position] = (char) (workArray[cursor.position] * 2 - prevChar);
                    }
                    prevChar = newWorkArray[cursor.position];
                    cursor.position++;
                }
                workArray = newWorkArray;
            }

            if (rotation > 0) {
                final char[] newWorkArray = new char[length];
                System.arraycopy(workArray, 0, newWorkArray, 0, length);
                final int split = length - rotation;
                System.arraycopy(newWorkArray, 0, workArray, split, rotation);
                System.arraycopy(newWorkArray, rotation, workArray, 0, split);
            }

            if (reverse) {
                final char[] newWorkArray = new char[length];
                cursor.position = 0;
                counter = (backupCounter + 109) % 128;
                while (cursor.position < length) {
                    newWorkArray[cursor.position] = workArray[length - cursor.position - 1];
                    cursor.position++;
                }
                workArray = newWorkArray;
            }

            if (shift > 0) {
                cursor.position = 0;
                while (cursor.position < length) {
                    counter = (backupCounter + 23) % 128;
                    workArray[cursor.position] = (char) (workArray[cursor.position] - params[2]);
                    cursor.position++;
                    backupCounter = (counter + 65) % 128;
                }
            }

            result[0] = new String(workArray);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
}
