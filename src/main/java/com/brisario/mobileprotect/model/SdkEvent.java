/*
 * Models one recorded event and queues it for storage. logNewEvent logs the type, then builds an
 * event with a random UUID id, the current time in whole seconds and a non-null context. It passes
 * the event to the shared database handler, whose insert returns before the row is written. The
 * public no-argument constructor and the setters let the handler rebuild events from stored rows.
 */
package com.brisario.mobileprotect.model;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.Date;
import java.util.UUID;

public class SdkEvent {
    private String eventId;
    private long eventTimeStamp;
    private String eventType;
    private EventContext eventContext;

    public static void logNewEvent(String eventType, EventContext eventContext, Context context) {
        LogInstrumentation.d("MP_ANDROID", eventType);
        SdkEvent sdkEvent = new SdkEvent(eventType, eventContext);
        insertEventIntoDb(sdkEvent, context);
    }

    public SdkEvent() {
    }

    private SdkEvent(String eventType, EventContext eventContext) {
        this.eventId = UUID.randomUUID().toString();
        this.eventType = eventType;
        // A null context is replaced by an empty one, so insertSdkEvent can always serialize it.
        this.eventContext = eventContext != null ? eventContext : new EventContext(null);
        // Integer division truncates milliseconds to seconds: 1700000000999 ms becomes 1700000000.
        this.eventTimeStamp = new Date().getTime() / 1000L;
    }

    /**
     * The static synchronized method locks the class object, but the handler's own executor is
     * what orders the writes.
     */
    private synchronized static void insertEventIntoDb(SdkEvent sdkEvent, Context context) {
        MobileProtectDbHandler dbHandler = MobileProtectDbHandler.getInstance(context);
        dbHandler.insertSdkEvent(sdkEvent);
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(long eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public EventContext getEventContext() {
        return eventContext;
    }

    public void setEventContext(EventContext eventContext) {
        this.eventContext = eventContext;
    }

}
