/*
 * Holds a text value, two doubles and a count, and converts them to and from a four-part string.
 * setText, parse and equals all go through dispatch, whose key arguments choose between assigning
 * the text and comparing it with another instance. Separators and error text come from
 * decryptString, which unpacks encoded strings with the class key and an offset derived from
 * platform calls. toString writes text, first, second and count with decoded separators between
 * them. parse splits on a decoded separator and requires exactly four parts.
 */
package com.velvetec.location;

import android.media.AudioTrack;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.StringCipher;

public final class EncryptRequestException {
    private static long cipherKey = 5625121527884768517L;
    private int count;
    private double first;
    private double second;
    private String text;

    /**
     * Expects args[0] as the target and args[1] as the new text, which may be null.
     */
    private static Object assignText(Object[] o) {
        EncryptRequestException encryptRequestException = (EncryptRequestException) o[0];
        encryptRequestException.text = (String) o[1];
        return null;
    }

    // The key arguments select the operation: the equality check when the expression yields 1, the text setter otherwise.
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        int notKey1 = ~key1;
        int notKey2 = ~key2;
        int notEither = notKey1 | notKey2;
        int notKey3 = ~key3;
        // The expression reduces bit by bit to key1 + key2, and key3 drops out. setText and parse
        // pass 192637540 and -192637540, which sum to 0, so the text is assigned. equals passes
        // 1447673998 and -1447673997, which sum to 1, so the comparison runs.
        if (key1 * -1529 + key2 * -764 + (~(key2 | notKey1 | key3) | ~(notEither | notKey3) | ~(notKey2 | key1 | key3)) * 765
                + (~notEither | ~(notKey1 | notKey3)) * 1530
                + (~(key1 | (notKey2 | notKey3)) | ~(notKey1 | key3)) * 765 != 1) {
            return assignText(args);
        }
        Object other = args[1];
        // Null and other types are unequal. Otherwise only the text fields are compared, two null
        // texts count as equal, and first, second and count are ignored.
        if (!(other instanceof EncryptRequestException)) {
            return Boolean.valueOf(false);
        }
        EncryptRequestException encryptRequestException = (EncryptRequestException) other;
        return Boolean.valueOf(java.util.Objects.equals(((EncryptRequestException) args[0]).text, encryptRequestException.getText()));
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        int identityHashCode = System.identityHashCode(this);
        // Keys that sum to 0 make dispatch take the assignText branch.
        dispatch(new Object[]{this, str}, 192637540, -192637540, identityHashCode);
    }

    public final double getFirst() {
        return this.first;
    }

    public final void setFirst(double first) {
        this.first = first;
    }

    public final double getSecond() {
        return this.second;
    }

    public final void setSecond(double second) {
        this.second = second;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    // Decodes the encoded text with the class key; the first four characters are key material and are dropped.
    private static void decryptString(String encoded, int offset, Object[] out) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        StringCipher cipher = new StringCipher();
        char[] decoded = StringCipher.unpack(cipherKey ^ 0x3646c9e50008340bL, chars, offset);
        // Writing starts at index 4. Each later char is XORed with one of the first four chars,
        // chosen by index modulo 4, and with its position past those four multiplied by the key,
        // then narrowed to 16 bits.
        cipher.index = 4;
        while (cipher.index < decoded.length) {
            cipher.position = cipher.index - 4;
            decoded[cipher.index] = (char) (int) (decoded[cipher.index] ^ decoded[cipher.index % 4]
                    ^ cipher.position * (cipherKey ^ 0x3646c9e50008340bL));
            cipher.index++;
        }
        out[0] = new String(decoded, 4, decoded.length - 4);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append(this.text);
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] decoded = new Object[1];
        // The offset here is 1 minus the sign of AudioTrack.getMaxVolume(). The later offsets
        // shift a thread id or a timeout right, so each separator depends on these platform
        // values.
        decryptString("", 1 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1), decoded);
        builder = builder.append(((String) decoded[0]).intern()).append(this.first);
        decoded = new Object[1];
        decryptString("", android.os.Process.myTid() >> 22, decoded);
        builder = builder.append(((String) decoded[0]).intern()).append(this.second);
        decoded = new Object[1];
        decryptString("", ViewConfiguration.getDoubleTapTimeout() >> 16, decoded);
        return builder.append(((String) decoded[0]).intern()).append(this.count).append(')').toString();
    }

    public static EncryptRequestException parse(String str) throws Exception {
        Object[] decoded = new Object[1];
        decryptString("", ViewConfiguration.getPressedStateDuration() >> 16, decoded);
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty parts, so an input ending in separators can yield fewer than four parts.
        String[] split = str.split(((String) decoded[0]).intern());
        EncryptRequestException encryptRequestException = new EncryptRequestException();
        // Any other part count throws, with the decoded message followed by the whole input. A
        // null input fails earlier, at split.
        if (split.length != 4) {
            decoded = new Object[1];
            decryptString("", View.MeasureSpec.getSize(0), decoded);
            throw new Exception(((String) decoded[0]).intern() + str);
        }
        int identityHashCode = System.identityHashCode(encryptRequestException);
        // Assigns the text through dispatch with keys that sum to 0, the same path setText uses.
        dispatch(new Object[]{encryptRequestException, split[0]}, 192637540, -192637540, identityHashCode);
        // The number parts are parsed without trimming, so a malformed part lets a
        // NumberFormatException from parseDouble or parseInt escape.
        encryptRequestException.setFirst(Double.parseDouble(split[1]));
        encryptRequestException.setSecond(Double.parseDouble(split[2]));
        encryptRequestException.setCount(Integer.parseInt(split[3]));
        return encryptRequestException;
    }

    @Override
    public final boolean equals(Object obj) {
        // Keys that sum to 1 select the comparison branch, whose Boolean result is unboxed here.
        return ((Boolean) dispatch(new Object[]{this, obj}, 1447673998, -1447673997, System.identityHashCode(this))).booleanValue();
    }
}
