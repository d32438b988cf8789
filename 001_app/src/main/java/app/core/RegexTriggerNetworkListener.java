/*
 * Restarts the requests that RegexTriggerManager parked while offline. It does this once network
 * data reports a type other than -1, polling the deferred queue until it is empty so that each
 * parked request is started once.
 */
package app.core;

import com.brarofen.userdata.data.NetworkData;

class RegexTriggerNetworkListener extends UserDataAdapter
{
    final RegexTriggerManager owner;

    RegexTriggerNetworkListener(RegexTriggerManager regexTriggerManager)
    {
        owner = regexTriggerManager;
    }

    @Override
    public void onNetworkData(NetworkData data)
    {
        super.onNetworkData(data);
        if ((!owner.deferredTasks.isEmpty()) && (data.networkType != -1)){
            BaseApiRequest request2;
            while ((request2= owner.deferredTasks.poll()) != null) {
                request2.start();
            }
        }
    }
}
