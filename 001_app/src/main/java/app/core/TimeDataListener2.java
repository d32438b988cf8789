package app.core;

import com.brarofen.userdata.data.TimeData;

/**
 * Calls the holder's refreshTime on every time update and ignores the data, so the holder must be
 * bound.
 */
class TimeDataListener2 extends UserDataAdapter
{

    final NotificationViewHolder holder;

    TimeDataListener2(NotificationViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onTimeData(TimeData data)
    {
        holder.refreshTime();
    }
}
