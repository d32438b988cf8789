/*
 * Builds view intents for the platform calendar, each flagged as a new task. createTimeIntent
 * opens the calendar at a moment: time 1000 gives the calendar content URI followed by time/1000.
 * createEventIntent opens one event by its id and passes its start and end millis as extras.
 */
package app.core;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

public final class CalendarIntents {

    public static Intent createTimeIntent(long time) {
        final Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        builder.appendPath("time");
        ContentUris.appendId(builder, time);
        return new Intent(Intent.ACTION_VIEW).setData(builder.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createEventIntent(long eventId, long startMilliseconds, long endMilliseconds) {
        Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(eventUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMilliseconds);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMilliseconds);
        return intent;
    }
}
