/*
 * Immutable ROOT_V1 record of sixteen values that supplies a content hash and always reports
 * itself valid. Fields are set only by the constructor. The tags list and keys set are stored as
 * the caller's own objects, so later changes to them show through the getters and contentHash.
 */
package com.velvetec.internal;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RootV1Data extends DataRecord {
    private final String code;
    private final TimeSource timeSource;
    private final String description;
    private final boolean enabled;
    private final String label;
    private final Set<String> keys;
    private final String message;
    private final String owner;
    private final String region;
    private final String subtitle;
    private final List<String> tags;
    private final String title;
    private final String token;
    private final String summary;
    private final String url;
    private final int version;

    /**
     * Parameter order differs from field declaration order, and with many String parameters in a
     * row, swapped arguments compile without error, so match them by name.
     */
    public RootV1Data(int version, String title, String subtitle, String url, String token, String label, List<String> tags, String summary, String message, String description, Set<String> keys, String region, String code, String owner, TimeSource timeSource, boolean enabled) {
        this.version = version;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.token = token;
        this.label = label;
        this.tags = tags;
        this.summary = summary;
        this.message = message;
        this.description = description;
        this.keys = keys;
        this.region = region;
        this.code = code;
        this.owner = owner;
        this.timeSource = timeSource;
        this.enabled = enabled;
    }

    @Override
    public final DataType getDataType() {
        // RootV2Data carries a host where this has a label and reports ROOT_V2, so this value is
        // what tells the two apart.
        return DataType.ROOT_V1;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Set<String> getKeys() {
        return this.keys;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final TimeSource getTimeSource() {
        return this.timeSource;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final int contentHash() {
        // Folds the fields in constructor order, multiplying by 31 at each step and wrapping on
        // overflow; a null adds 0, true adds 1231 and false adds 1237. Example: version 1 with a
        // null title gives 31, and a null subtitle then gives 961. Changing the term order changes
        // every hash.
        return ((((((((((((((this.version * 31 + Objects.hashCode(this.title)) * 31
                + Objects.hashCode(this.subtitle)) * 31 + Objects.hashCode(this.url)) * 31
                + Objects.hashCode(this.token)) * 31 + Objects.hashCode(this.label)) * 31
                + Objects.hashCode(this.tags)) * 31 + Objects.hashCode(this.summary)) * 31
                + Objects.hashCode(this.message)) * 31 + Objects.hashCode(this.description)) * 31
                + Objects.hashCode(this.keys)) * 31 + Objects.hashCode(this.region)) * 31
                + Objects.hashCode(this.code)) * 31 + Objects.hashCode(this.owner)) * 31
                + Objects.hashCode(this.timeSource)) * 31 + Boolean.hashCode(this.enabled);
    }

    @Override
    public final boolean isValid() {
        // No field is checked, so nulls and any version, including zero or negative, pass.
        return true;
    }
}
