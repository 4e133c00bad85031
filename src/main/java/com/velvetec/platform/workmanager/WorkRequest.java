/*
 * Base for work requests and their builders. A builder starts with a random id, a work spec made
 * from that id and the worker class name, and a tag set seeded with the class name. Setters change
 * the spec or the tags and return the concrete builder through self(). build() asks the subclass
 * for a request made from the current state. It then swaps in a copied spec with a fresh random
 * id, so the same builder can build again without two requests sharing an id or spec.
 */
package com.velvetec.platform.workmanager;

import com.velvetec.internal.WorkData;
import com.velvetec.internal.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest
{
    public static abstract class Builder< B extends WorkRequest.Builder, W extends WorkRequest>
    {
        UUID                id;
                            WorkSpec workSpec;
        Set< String >       tags;

        Builder (
            Class< ? extends Worker> workerClass )
        {
            super();
            this.tags = new HashSet<>();
            this.id = UUID.randomUUID();
            this.workSpec = new WorkSpec( id.toString(),
                workerClass.getName() );

            // Every request is tagged with its worker's class name, so the tag set is never empty
            // when a request is built.
            addTag( workerClass.getName() );
        }

        public final B setInputData (
            WorkData data )
        {
            workSpec.input = data;
            return self();
        }

        public final B addTag (
            String tag )
        {
            tags.add( tag );
            return self();
        }

        public final W build ()
        {
            // The request takes the builder's current id, spec and tags, so it must be created
            // before the id and spec are replaced below.
            W w = createRequest();

            id = UUID.randomUUID();
            // The copy keeps settings such as input data and initial delay for the next build, but
            // detaches them from the request just built.
            workSpec = new WorkSpec( workSpec );
            workSpec.id = id.toString();

            return w;
        }

        abstract W createRequest ();

        abstract B  self ();
    }

    private final UUID            id;
    private final WorkSpec        workSpec;
    private final Set< String >   tags;

    protected WorkRequest (
        UUID id,
        WorkSpec workSpec,
        Set< String > tags)
    {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public UUID getId ()
    {
        return id;
    }

    public String getStringId ()
    {
        return id.toString();
    }

    public WorkSpec getWorkSpec ()
    {
        return workSpec;
    }

    public Set< String > getTags ()
    {
        return tags;
    }

}
