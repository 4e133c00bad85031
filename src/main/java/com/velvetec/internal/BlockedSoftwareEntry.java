/*
 * Detection entry of type BLOCKED_SOFTWARE holding a list of names and a flag, both kept as given.
 */
package com.velvetec.internal;

import java.util.List;
import java.util.Objects;

public class BlockedSoftwareEntry extends DetectionEntry {
    private List<String> items;
    private boolean flag;

    public BlockedSoftwareEntry(List<String> items, boolean flag) {
        this.items = items;
        this.flag = flag;
    }

    @Override // com.velvetec.internal.DetectionEntry
    public final DetectionType getState() {
        return DetectionType.BLOCKED_SOFTWARE;
    }

    @Override // com.velvetec.internal.DetectionEntry
    public final boolean hasItems() {
        // A null list and an empty list both count as having no items.
        return this.items != null && !this.items.isEmpty();
    }

    public final List<String> getItems() {
        return this.items;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    @Override // com.velvetec.internal.DetectionEntry
    public final int contentHash() {
        // Example: flag true with null items gives 1231 + 0 = 1231, and flag false with null items
        // gives 1237.
        return Boolean.hashCode(this.flag) + (Objects.hashCode(this.items) * 31);
    }
}
