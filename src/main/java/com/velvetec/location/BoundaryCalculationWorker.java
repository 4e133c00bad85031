package com.velvetec.location;

/**
 * Every field is set only by the constructor, except minB, which setMinB can also overwrite.
 */
public final class BoundaryCalculationWorker {
    private int bound;
    private int count;
    private int limitValue;
    private int minA;
    private int minB;
    private int minC = Integer.MAX_VALUE;
    private int rank;
    private long timestamp;

    /**
     * The duration argument is stored as count, so a worker built with duration 30 reports
     * getCount() as 30; minA and minB both start at Integer.MAX_VALUE.
     */
    public BoundaryCalculationWorker(int rank, int duration, int bound, int limitValue, long timestamp) {
        this.rank = rank;
        this.count = duration;
        this.bound = bound;
        this.limitValue = limitValue;
        this.minA = Integer.MAX_VALUE;
        this.minB = Integer.MAX_VALUE;
        this.minC = Integer.MAX_VALUE;
        this.timestamp = timestamp;
    }

    /**
     * Replaces minB without comparing it to the current value, so a larger value can overwrite a
     * smaller one.
     */
    public final void setMinB(int i) {
        this.minB = i;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getRank() {
        return this.rank;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getBound() {
        return this.bound;
    }

    public final int getLimitValue() {
        return this.limitValue;
    }

    /**
     * Nothing here assigns minA after the constructor, so this returns Integer.MAX_VALUE.
     */
    public final int getMinA() {
        return this.minA;
    }

    public final int getMinB() {
        return this.minB;
    }
}
