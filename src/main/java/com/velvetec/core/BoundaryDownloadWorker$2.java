/*
 * Orders BoundaryEntry objects by the natural, case-sensitive order of their string keys; both
 * arguments are cast, so any other type throws ClassCastException.
 */
package com.velvetec.core;

import java.util.Comparator;

final class BoundaryDownloadWorker$2 implements Comparator {
    private BoundaryDownloadWorker worker;

    BoundaryDownloadWorker$2(final BoundaryDownloadWorker worker) {
        this.worker = worker;
    }

    // Orders entries by key, treating a missing key as empty.
    @Override
    public final int compare(final Object first, final Object second) {
        final BoundaryEntry firstEntry = (BoundaryEntry) first;
        final BoundaryEntry secondEntry = (BoundaryEntry) second;
        final String firstKey = firstEntry.getKey();
        final String secondKey = secondEntry.getKey();
        // Two null keys compare equal, and a null key sorts before any non-empty key, e.g. null
        // against "a" gives "".compareTo("a") = -1.
        final String value1 = (firstKey != null) ? firstKey : "";
        final String value2 = (secondKey != null) ? secondKey : "";
        return value1.compareTo(value2);
    }
}
