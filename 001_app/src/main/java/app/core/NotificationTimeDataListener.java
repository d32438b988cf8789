/*
 * Forwards every TimeData update from the user-data manager to the holder's refreshTime, keeping
 * relative time labels current.
 */
package app.core;

import com.brarofen.userdata.data.TimeData;

class NotificationTimeDataListener extends UserDataAdapter
{

    final NotificationViewHolder holder;

    NotificationTimeDataListener(NotificationViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onTimeData(TimeData data)
    {
        holder.refreshTime();
    }
}
