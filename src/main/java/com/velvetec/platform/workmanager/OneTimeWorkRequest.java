/*
 * Builds one-time work requests on top of the base builder. setInitialDelay writes a delay into
 * the builder's work spec, and createRequest wraps the builder's current id, spec and tags in a
 * new request.
 */
package com.velvetec.platform.workmanager;

import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest extends WorkRequest
{
    public static final class Builder extends WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>
    {
        public Builder (
            Class< ? extends Worker> workerClazz )
        {
            super( workerClazz );
        }

        public final Builder setInitialDelay (
            long duration, TimeUnit timeUnit )
        {
            long                duration_millis = timeUnit.toMillis( duration );
            // Negative delays are clamped to zero; for example -5 seconds gives -5000 ms, which is
            // stored as 0.
            duration_millis = duration_millis < 0 ? 0 : duration_millis;
            workSpec.initialDelay = duration_millis;

            return this;
        }

        @Override
        final OneTimeWorkRequest createRequest ()
        {
            return new OneTimeWorkRequest( this );
        }

        @Override
        final OneTimeWorkRequest.Builder self ()
        {
            return this;
        }
    }

    OneTimeWorkRequest (
        Builder builder )
    {
        // The request holds the builder's own spec and tag set objects. build() then gives the
        // builder a new spec copy and id, but not a new tag set.
        super(builder.id, builder.workSpec, builder.tags);
    }
}
