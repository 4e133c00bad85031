package com.velvetec.internal;

import java.util.List;
import java.util.Objects;

public class BlockedSoftwareEntry extends DetectionEntry {
    private List<String> items;
    private boolean flag;

    public BlockedSoftwareEntry(List<String> list, boolean z) {
        this.items = list;
        this.flag = z;
    }

    @Override // com.velvetec.internal.DetectionEntry
    public final DetectionType getState() {
        return DetectionType.BLOCKED_SOFTWARE;
    }

    @Override // com.velvetec.internal.DetectionEntry
    public final boolean hasItems() {
        List<String> list = this.items;
        return (list == null || list.isEmpty()) ? false : true;
    }

    public final List<String> getItems() {
        return this.items;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    @Override // com.velvetec.internal.DetectionEntry
    public final int contentHash() {
        return Boolean.hashCode(this.flag) + (Objects.hashCode(this.items) * 31);
    }
}
