/*
 * Network listener that resumes a config fetch the extractor put off while offline, once a network
 * update reports a type other than -1.
 */
package app.core;

import com.brarofen.userdata.data.NetworkData;

class NetworkChangeListener extends UserDataAdapter {
    final app.core.RuleExtractor extractor;

    NetworkChangeListener(app.core.RuleExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public void onNetworkData(NetworkData networkData) {
        super.onNetworkData(networkData);
        if (extractor.waitingForNetwork) {
            if (networkData.networkType != -1) {
                // The flag is cleared before fetching, so later updates do not start a second
                // fetch.
                extractor.waitingForNetwork = false;
                extractor.fetchConfig();
            }
        }
    }
}
