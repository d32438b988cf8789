/*
 * Immutable event that pairs a MovieTicket with whether it is new, alarmed or expired.
 */
package com.brarofen.roshan.event;

import app.MovieTicket;

public final class MovieTicketUpdateEvent {
    public enum Type {NEW, ALARM, EXPIRE}

    public final Type type;
    public final MovieTicket data;

    public MovieTicketUpdateEvent(Type type, MovieTicket data) {
        this.type = type;
        this.data = data;
    }
}
