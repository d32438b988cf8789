package com.brarofen.nerkit;

import com.brarofen.nerkit.config.Resource;
import com.brarofen.nerkit.util.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Load and query resource files from given URIs.
 * 
 */
public class ResourceLoader {
    static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(ResourceLoader.class);

    public static interface Wrapper {
        public InputStream open(String uri);
    };

    static Wrapper wrapper = new Wrapper() {
        @Override
        public final InputStream open(String uri) {
            LOG.warn("No wrapper set, using default implementation for open");
            try {
                URL url = new URL(uri);
                return url.openStream();
            } catch (Exception e) {
                LOG.info("Failed to load " + uri + ": " + e);
            }
            return null;
        }
    };

    /**
     * Set the resource loader wrapper to load resource from given URI.
     * 
     * @param wrapper Wrapper to open an input stream of a given URI, can be
     *            implemented in any protocol.
     */
    public static void setWrapper(Wrapper wrapper) {
        ResourceLoader.wrapper = wrapper;
    }

    /**
     * Load resource content from given URI.
     * 
     * @param uri Resource URI.
     * @return Resource Instance.
     */
    public static <T extends Resource> T load(String uri) throws IOException, ClassNotFoundException {
        LOG.info("Loading " + uri + " ...");
        return ResourceUtils.load(wrapper.open(uri));
    }
}
