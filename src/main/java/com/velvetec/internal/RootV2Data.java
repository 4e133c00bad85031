/*
 * Record of sixteen final values reported as a ROOT_V2 DataRecord: the constructor stores each
 * argument, getters hand them back, and contentHash folds all sixteen into one int. Nothing is
 * checked, and isValid accepts any content, nulls included.
 */
package com.velvetec.internal;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RootV2Data extends DataRecord {
    private final String code;
    private final TimeSource timeSource;
    private final String description;
    private final boolean enabled;
    private final String host;
    /**
     * Like tags, stored as the caller's collection reference, so later changes to that collection
     * show through the getter and change contentHash.
     */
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
     * Parameter order differs from field declaration order; contentHash follows this parameter
     * order, not the field order.
     */
    public RootV2Data(int version, String title, String subtitle, String host, String url, String token, List<String> tags, String summary, String message, String description, Set<String> keys, String region, String code, String owner, TimeSource timeSource, boolean enabled) {
        this.version = version;
        this.title = title;
        this.subtitle = subtitle;
        this.host = host;
        this.url = url;
        this.token = token;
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

    /**
     * RootV1Data has nearly the same fields but reports ROOT_V1, so this value is
     * what tells the two apart.
     */
    @Override
    public final DataType getDataType() {
        return DataType.ROOT_V2;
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

    public final String getHost() {
        return this.host;
    }

    public final String getUrl() {
        return this.url;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getToken() {
        return this.token;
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
        // A 31-multiplier fold in constructor order: start with version, then for each next value
        // h = h * 31 + hash, where a null hashes to 0 and enabled adds 1231 for true or 1237 for
        // false. Example: version 2 and a title hash of 5 give 2 * 31 + 5 = 67 after the first
        // step. Int overflow wraps silently, so equal hashes do not prove equal content.
        return ((((((((((((((this.version * 31 + Objects.hashCode(this.title)) * 31
                + Objects.hashCode(this.subtitle)) * 31 + Objects.hashCode(this.host)) * 31
                + Objects.hashCode(this.url)) * 31 + Objects.hashCode(this.token)) * 31
                + Objects.hashCode(this.tags)) * 31 + Objects.hashCode(this.summary)) * 31
                + Objects.hashCode(this.message)) * 31 + Objects.hashCode(this.description)) * 31
                + Objects.hashCode(this.keys)) * 31 + Objects.hashCode(this.region)) * 31
                + Objects.hashCode(this.code)) * 31 + Objects.hashCode(this.owner)) * 31
                + Objects.hashCode(this.timeSource)) * 31 + Boolean.hashCode(this.enabled);
    }

    @Override
    public final boolean isValid() {
        // Every instance counts as valid, whatever nulls or empty values it holds.
        return true;
    }
}
