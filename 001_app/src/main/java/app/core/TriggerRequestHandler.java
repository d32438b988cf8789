/*
 * Extractor callback that starts a new TriggerTask for each match on the host executor; an
 * AsyncTask runs only once, so it cannot be reused.
 */
package app.core;

/**
 * 内容提取回调
 */
class TriggerRequestHandler implements RegexExtractor.ExtractCallback {
    final app.core.TriggerProcessor processor;

    TriggerRequestHandler(app.core.TriggerProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onResult(ExtractMatch extractMatch) {
        processor.hub.getTaskExecutor().executeTask(processor.new TriggerTask(), extractMatch);
    }
}
