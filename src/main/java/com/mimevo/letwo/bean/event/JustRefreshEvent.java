/*
 * Carries one int event type, set at construction and only read afterwards.
 */
package com.mimevo.letwo.bean.event;

public class JustRefreshEvent {
    int eventType;

    public JustRefreshEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
