package com.brarofen.nerkit;

import com.brarofen.nerkit.config.ConfigLoader;
import com.brarofen.nerkit.normalize.FieldNormalizer;
import com.brarofen.nerkit.structure.ExtractResult;
import com.brarofen.nerkit.structure.Model;
import com.brarofen.nerkit.structure.ModelContainer;
import com.brarofen.nerkit.structure.Sms;

import java.util.List;
import java.util.Map;

/**
 * Main interface of NERKit message extractor.
 * 
 */
public class MessageExtractor {
    final static LoggerFactory.Logger LOG = LoggerFactory.getLogger(MessageExtractor.class);

    final static FieldNormalizer fieldNormalizer = new FieldNormalizer();
    final static ConfigLoader configLoader = new ConfigLoader();

    final ModelContainer container;

    /**
     * A extractor that uses a predefined container.
     * 
     * @param container The model container to use.
     */
    public MessageExtractor(ModelContainer container) {
        this.container = container;
    }

    /**
     * Create extractor using configs in JSON.
     * 
     * @param json Configuration in JSON format.
     */
    public static MessageExtractor createFromConfig(String json) {
        return new MessageExtractor(configLoader.load(json));
    }

    /**
     * Get all the resource URLs from full configuration.
     * 
     * @param json Configuration in JSON format.
     * @return List of resource URLs.
     */
    public static List<String> getResourceUrls(String json) {
        return configLoader.getResourceUrls(json);
    }

    /**
     * Extract useful information from a piece of text.
     * 
     * @param message Text message, such as SMS or email.
     * @return Extracted result, or null on failure.
     */
    public ExtractResult extract(Sms message) {
        LOG.info("Trying to extract: " + message);
        for (Model model : container.getModels()) {
            Map<String, Object> data = null;
            LOG.info("Going to try model " + model.getName());
            try {
                data = model.extract(message);
            } catch (Exception e) {
                LOG.error(model.getName() + " failed: " + e.toString());
            }
            if (data == null) {
                LOG.error(model.getName() + " failed: empty result");
                continue;
            }
            LOG.info("Extracted: " + data);
            try {
                data = fieldNormalizer.normalize(data, model.getType().getFields());
                LOG.info("Successfully normalized: " + data);
                return new ExtractResult(model.getType(), model, data);
            } catch (IllegalArgumentException e) {
                LOG.warn("Failed to normalize: " + e);
            }
        }
        LOG.info("Failed to extract: " + message);
        return null;
    }

    /**
     * 
     * @return The model container used by this extractor.
     */
    public ModelContainer getContainer() {
        return container;
    }
}
