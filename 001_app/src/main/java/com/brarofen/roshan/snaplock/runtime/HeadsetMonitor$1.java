/*
 * Turns headset-plug broadcasts into event-bus messages. It reads the integer "state" and string
 * "name" extras, builds a HeadsetState with the state value inverted, attaches the name, and posts
 * it to the monitor's event bus as an EventMessage of type 22.
 */
package com.brarofen.roshan.snaplock.runtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarofen.roshan.base.data.HeadsetState;
import com.brarofen.roshan.base.message.EventMessage;
import com.brarofen.roshan.base.util.LogHelper;

class HeadsetMonitor$1 extends BroadcastReceiver
{
   final HeadsetMonitor monitor;

   HeadsetMonitor$1(HeadsetMonitor headsetmonitor)
   {
      super();
      monitor = headsetmonitor;
   }

   @Override
   public void onReceive(Context context, Intent intent)
   {
      if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction()) && intent.getExtras() != null)
      {
         // Bundle.getInt returns 0 when "state" is absent, so such an intent is handled as state
         // 0.
         int i = intent.getExtras().getInt("state");
         String s = intent.getExtras().getString("name");
         LogHelper.log(HeadsetMonitor.TAG, (new StringBuilder()).append("state: ").append(i).append(", name: ").append(s).toString());
         HeadsetState headset_state = null;
         // plugged in (state 1) maps to 0, unplugged (state 0) maps to 1
         if (i == 1)
            headset_state = new HeadsetState(0);
         else if (i == 0)
            headset_state = new HeadsetState(1);
         // A state other than 0 or 1 leaves this null, so no event is posted.
         if (headset_state != null)
         {
            headset_state.setName(s);
            monitor.eventBus.post(new EventMessage(22, headset_state));
         }
      }
   }
}
