/*
 * Immutable pairing of an extract request with the parameters pulled from it; TriggerTask builds a
 * trigger only when params is non-empty.
 */
package app.core;

import com.brarofen.roshan.business.scene.trigger.extractor.regex.ExtractRequest;

import java.util.Map;

public class ExtractMatch {
    public final ExtractRequest request;
    public final Map<String, String> params;

    public ExtractMatch(ExtractRequest request, Map<String, String> params) {
        this.request = request;
        this.params = params;
    }
}
