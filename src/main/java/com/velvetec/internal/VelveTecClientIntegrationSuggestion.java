/*
 * Holds three integer scores for a group of suggestion messages and turns the group into XML. Each
 * message becomes a child element through its own toElement, and the scores are written as three
 * attributes on the group's element. The tag name and attribute names are not stored as literals;
 * shiftCharacters rebuilds them on each call from shift parameters, some of which come from
 * Android framework calls. Reading the tertiary score and writing the attributes both go through
 * dispatch, which picks its target from a sum of keys. Two static counter pairs are stepped modulo
 * 128 by most methods, are shared by all instances, and pick branches by parity.
 */
package com.velvetec.internal;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.common.util.CollectionUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class VelveTecClientIntegrationSuggestion extends XmlMessageGroup {
    /**
     * Only shiftCharacters steps this pair, and each update takes a sum modulo 128.
     */
    private static int flipCounterA;
    private static int flipCounterB = 1;
    /**
     * This pair is stepped by the accessors and element builders, always as a non-negative sum
     * modulo 128. Each value therefore stays in 0..127, and its parity decides which branch runs.
     */
    private static int branchCounterB = 1;
    /**
     * Mixed with a fixed 64-bit constant in shiftCharacters, so changing it changes every decoded
     * name.
     */
    private static int cipherKey = 1427769714;
    private static int branchCounterA;
    /**
     * These start at 0 and are written out by populateElement as decimal attribute values.
     */
    private int primaryScore = 0;
    private int secondaryScore = 0;
    private int tertiaryScore = 0;

    // Routes to the attribute writer or the tertiary score reader depending on the keys.
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        int notFirst = ~first;
        int notHash = ~hash;
        int mixed = ~(notFirst | second);
        // For getTertiaryScore's keys, second is the complement of first minus 2, so the sum works
        // out to exactly 1 whatever the hash is. For addAttributes' keys, second is minus first
        // and first is even, so the sum is 397 times an even number and can never equal 1.
        if (first * 398 + second * -396 + (~(notHash | second) | (~(notFirst | notHash) | mixed)) * -397 + mixed * -397 + (~(first | ~second) | (hash | mixed)) * 397
                != 1) {
            return populateElement(args);
        }
        return readTertiaryScore(args);
    }

    @Override
    protected final Element createChildElement(final Document doc, final Object msg) {
        int zero = 2 % 2;
        int next = branchCounterA + 61;
        branchCounterB = next % 128;
        int parity = next % 2;
        // msg must be a SuggestionMessage, or the cast throws ClassCastException.
        Element element = buildMessageElement(doc, (SuggestionMessage) msg);
        int after = branchCounterA + 7;
        branchCounterB = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return element;
    }

    public final int getPrimaryScore() {
        int zero = 2 % 2;
        int next = branchCounterA + 65;
        branchCounterB = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return this.primaryScore;
    }

    public final void setPrimaryScore(final int primaryScore) {
        int zero = 2 % 2;
        int next = branchCounterA + 113;
        branchCounterB = next % 128;
        if (next % 2 == 0) {
            this.primaryScore = primaryScore;
            throw null;
        }
        this.primaryScore = primaryScore;
    }

    public final int getSecondaryScore() {
        int zero = 2 % 2;
        int next = branchCounterA + 47;
        // Unlike most accessors, this one advances both counters: first B from A, then A from the
        // new B.
        int mod = branchCounterB = next % 128;
        int parity = next % 2;
        int secondaryScore = this.secondaryScore;
        int after = mod + 95;
        branchCounterA = after % 128;
        int afterParity = after % 2;
        return secondaryScore;
    }

    public final void setSecondaryScore(final int secondaryScore) {
        int zero = 2 % 2;
        int next = branchCounterA + 35;
        int mod = branchCounterB = next % 128;
        int parity = next % 2;
        this.secondaryScore = secondaryScore;
        int after = mod + 125;
        branchCounterA = after % 128;
        int afterParity = after % 2;
    }

    public final int getTertiaryScore() {
        // These keys always route to readTertiaryScore, whose boxed int matches the Integer cast.
        // The identity hash never changes the choice.
        return ((Integer) dispatch(new Object[]{this}, 1312343571, -1312343570, System.identityHashCode(this)))
                .intValue();
    }

    private static Object readTertiaryScore(Object[] args) {
        VelveTecClientIntegrationSuggestion messageHolder = (VelveTecClientIntegrationSuggestion) args[0];
        int zero = 2 % 2;
        int next = branchCounterA + 81;
        int mod = branchCounterB = next % 128;
        int parity = next % 2;
        int score = messageHolder.tertiaryScore;
        int after = mod + 11;
        branchCounterA = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return score;
    }

    public final void setTertiaryScore(final int tertiaryScore) {
        int zero = 2 % 2;
        // This setter reads branchCounterB and writes A first, which is the reverse of most
        // accessors.
        int next = branchCounterB + 21;
        int mod = next % 128;
        branchCounterA = mod;
        if (next % 2 != 0) {
            this.tertiaryScore = tertiaryScore;
            throw null;
        }
        this.tertiaryScore = tertiaryScore;
        mod += 125;
        branchCounterB = mod % 128;
        int parity = mod % 2;
    }

    public final long getFirstValue() {
        int zero = 2 % 2;
        int next = branchCounterA + 39;
        branchCounterB = next % 128;
        if (next % 2 == 0) {
            boolean empty = CollectionUtils.isEmpty(this.getMessages());
            int crash = 65 / 0;
            if (empty) {
                return 0L;
            }
        } else if (CollectionUtils.isEmpty(this.getMessages())) {
            return 0L;
        }
        int after = branchCounterB + 49;
        branchCounterA = after % 128;
        int parity = after % 2;
        return ((SuggestionMessage) this.getMessages().get(0)).getValue();
    }

    @Override
    protected final void addAttributes(final Element element) {
        // The result of dispatch is ignored. These keys always route to populateElement.
        dispatch(new Object[]{this, element}, -859672256, 859672256, System.identityHashCode(this));
    }

    @Override
    protected final String getTagName() {
        int zero = 2 % 2;
        int next = branchCounterA + 21;
        branchCounterB = next % 128;
        int parity = next % 2;
        // Only the sign of the CPU time (-1, 0 or 1) is used, and it moves the decoded length by
        // at most one.
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object decoded;
        // The parity of the stepped counter picks the whole parameter set, including whether the
        // decoded text is reversed.
        if (parity == 0) {
            float minVolume = AudioTrack.getMinVolume();
            int offset = 16429 << (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int rotation = 111 >>> MotionEvent.axisFromString("");
            Object[] out = new Object[1];
            shiftCharacters("",
                    108 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), offset, rotation, false, out);
            decoded = out[0];
        } else {
            float minVolume = AudioTrack.getMinVolume();
            int offset = 172 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int rotation = 7 - MotionEvent.axisFromString("");
            Object[] out = new Object[1];
            shiftCharacters("",
                    13 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), offset, rotation, true, out);
            decoded = out[0];
        }
        // Interning means repeated calls return the same String instance.
        return ((String) decoded).intern();
    }

    private static Element buildMessageElement(final Document doc, final SuggestionMessage message) {
        int zero = 2 % 2;
        int next = branchCounterB + 79;
        branchCounterA = next % 128;
        int parity = next % 2;
        // The message builds its own element, and this class only hands it back for attaching.
        Element element = message.toElement(doc);
        int after = branchCounterA + 103;
        branchCounterB = after % 128;
        if (after % 2 == 0) {
            int crash = 12 / 0;
        }
        return element;
    }

    // Decodes a constant: shifts each char, rotates the result and optionally reverses it.
    private static void shiftCharacters(final String constant, int length, int offset, int rotation, boolean reverse, Object[] out) {
        Object source = constant;
        int zero = 2 % 2;
        // A null constant is passed on as a null char[]. A string is split into its chars.
        if (constant != null) {
            source = constant.toCharArray();
            int next = flipCounterA + 113;
            flipCounterB = next % 128;
            int parity = next % 2;
        }
        char[] chars = (char[]) source;
        CharCursor cursor = new CharCursor();
        // The length parameter, not the constant's size, fixes the output size and how many input
        // chars are read. The constant must therefore hold at least that many chars.
        char[] result = new char[length];
        cursor.index = 0;
        while (cursor.index < length) {
            cursor.current = chars[cursor.index];
            result[cursor.index] = (char) (cursor.current + offset);
            // cipherKey is widened to long and XORed with the constant, and the int cast keeps
            // only the low 32 bits. That value is subtracted from each char after the offset is
            // added, and the result wraps within 16 bits.
            result[cursor.index] -= (int) (cipherKey ^ 0x86d9880a551a0932L);
            cursor.index++;
        }
        // This rotates the text left by rotation places; for example, length 5 and rotation 2 turn
        // abcde into cdeab. rotation must not exceed length, or the second copy gets a negative
        // count and arraycopy throws.
        if (rotation > 0) {
            cursor.shift = rotation;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - cursor.shift, cursor.shift);
            System.arraycopy(copy, cursor.shift, result, 0, length - cursor.shift);
        }
        // Reversal runs after rotation, so with both steps abcde becomes baedc.
        if (reverse) {
            int next = flipCounterB + 69;
            flipCounterA = next % 128;
            int parity = next % 2;
            char[] reversed = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                int step = flipCounterB + 21;
                flipCounterA = step % 128;
                int stepParity = step % 2;
                reversed[cursor.index] = result[length - cursor.index - 1];
                cursor.index++;
            }
            int done = flipCounterB + 81;
            flipCounterA = done % 128;
            int doneParity = done % 2;
            result = reversed;
        }
        // The result is returned through out[0] instead of a return value, and callers cast it to
        // String.
        out[0] = new String(result);
    }

    private static Object populateElement(Object[] args) {
        final VelveTecClientIntegrationSuggestion messageHolder = (VelveTecClientIntegrationSuggestion) args[0];
        final Element positionElem = (Element) args[1];
        int zero = 2 % 2;
        int next = branchCounterB + 7;
        branchCounterA = next % 128;
        int parity = next % 2;
        long uptimeMillis = SystemClock.uptimeMillis();
        // Only the sign of the uptime feeds the length, moving it at most one away from 10.
        int firstLength = 10 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        int firstOffset = 218 - AndroidCharacter.getMirror('0');
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int firstRotation = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2;
        Object[] firstAttr = new Object[1];
        shiftCharacters("", firstLength, firstOffset, firstRotation, false, firstAttr);
        // Integer.toString writes the score in decimal, so a negative score gets a leading minus
        // sign.
        positionElem.setAttribute(((String) firstAttr[0]).intern(), Integer.toString(messageHolder.primaryScore));
        int secondLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 16;
        int secondOffset = 170 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int secondRotation = View.getDefaultSize(0, 0) + 16;
        Object[] secondAttr = new Object[1];
        shiftCharacters("", secondLength, secondOffset, secondRotation, true, secondAttr);
        positionElem.setAttribute(((String) secondAttr[0]).intern(), Integer.toString(messageHolder.secondaryScore));
        int thirdLength = 7 - View.resolveSize(0, 0);
        int thirdOffset = AndroidCharacter.getMirror('0') + 122;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int thirdRotation = 1 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] thirdAttr = new Object[1];
        shiftCharacters("", thirdLength, thirdOffset, thirdRotation, false, thirdAttr);
        // The field is read directly rather than through dispatch, so readTertiaryScore's counter
        // steps do not run here.
        positionElem.setAttribute(((String) thirdAttr[0]).intern(), Integer.toString(messageHolder.tertiaryScore));
        int after = branchCounterA + 115;
        branchCounterB = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Returns null because addAttributes discards the result of dispatch.
        return null;
    }
}
