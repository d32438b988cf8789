/*
 * Volley error handler for the config fetch; it only clears the extractor's fetching flag, leaving
 * rules and queued requests as they were.
 */
package app.core;

import com.android.volley.VolleyError;

class ConfigErrorListener implements RequestBuilder.ErrorListener {
    final app.core.RuleExtractor extractor;

    ConfigErrorListener(app.core.RuleExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public void onError(VolleyError ve) {
        extractor.fetchingConfig = false;
    }
}
