/*
 * Immutable SMS record sent on the event bus under key 2; TriggerProcessor turns a non-empty body
 * into one SMS extract request.
 */
package app.core;

public class SmsEvent {
    public final int kind;
    public final String address;
    public final String contactName;
    public final String body;
    public final long timestamp;

    public SmsEvent(int kind, String address, String contactName, String body, long timestamp) {
        this.kind = kind;
        this.address = address;
        this.contactName = contactName;
        this.body = body;
        this.timestamp = timestamp;
    }
}
