/*
 * Holds a mutable label, one Range and a map from BeaconId to Range. The getters return the live
 * Range and map objects, so a caller that mutates them changes this listener's own state.
 */
package com.velvetec.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BeaconScannerListener {
    private String label;
    /**
     * Starts with start and end both 0, so getLength is 0 until a setter runs.
     */
    private Range range = new Range();
    /**
     * ConcurrentHashMap rejects null keys and values, so neither a null BeaconId nor a null Range
     * can be stored.
     */
    private Map<BeaconId, Range> ranges = new ConcurrentHashMap<>();

    public static final class Range {
        private long start;
        private long end;

        public Range() {
            this.start = 0;
            this.end = 0;
        }

        public Range(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public final long getStart() {
            return start;
        }

        public final long getEnd() {
            return end;
        }

        public final long getLength() {
            // There is no ordering check, so start 10 and end 4 give a length of -6, and extreme
            // values can overflow.
            return end - start;
        }

        // Mutating

        public final void setStart(long start) {
            this.start = start;
        }

        public final void setEnd(long end) {
            this.end = end;
        }
    }

    //~ Pure gets and mutating sets
    // ----------------------------------------------------------------------

    public final String getLabel() {return label; }
    public final Range getRange() { return range; }
    public final Map<BeaconId, Range> getRanges() { return ranges; }

    public final void setLabel(String label) { this.label = label; }
}
