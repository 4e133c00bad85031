/*
 * Holds the enabled and verbose flags for RiskSentry, built through the nested Builder, which
 * starts both at false. The outer class has no setters, and clone returns a new instance with the
 * same flags.
 */
package com.velvetec.internal;

import com.velvetec.workmanager.datatypes.DataCloneable;

public final class RiskSentryOptions implements DataCloneable {
    private boolean enabled;
    private boolean verbose;

    private RiskSentryOptions(Builder builder) {
        this.enabled = builder.enabled;
        this.verbose = builder.verbose;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVerbose() {
        return this.verbose;
    }

    @Override
    public final Object clone() {
        // Cloning goes through the Builder, so the copy is a distinct object carrying the same two
        // flags.
        return new Builder().enabled(this.enabled).verbose(this.verbose).build();
    }

    public static final class Builder {
        private boolean enabled;
        private boolean verbose;

        public Builder() {
            this.enabled = false;
            this.verbose = false;
        }

        public final Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public final Builder verbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public final RiskSentryOptions build() {
            return new RiskSentryOptions(this);
        }
    }
}
