/*
 * Receives the config response body and hands it to a ConfigDecryptTask on the host executor, so
 * decrypting and parsing run off the callback thread.
 */
package app.core;

class ConfigResponseListener implements RequestBuilder.ResponseListener<String> {
    final app.core.RuleExtractor extractor;

    ConfigResponseListener(app.core.RuleExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public void onResponse(String rsp) {
        extractor.host.getTaskExecutor().executeTask(new app.core.ConfigDecryptTask(this), new String[]{rsp});
    }
}
