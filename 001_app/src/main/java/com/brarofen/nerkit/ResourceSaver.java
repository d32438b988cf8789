package com.brarofen.nerkit;

import com.brarofen.nerkit.config.Resource;
import com.brarofen.nerkit.util.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Save and query resource files to given URIs.
 * 
 */
public class ResourceSaver {
    static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(ResourceSaver.class);

    public static interface Wrapper {
        public String allocateUri(int hashCode);

        public boolean exist(String uri);

        public OutputStream open(String uri);
    };

    static Wrapper wrapper = new Wrapper() {
        class FakedStream extends ByteArrayOutputStream {
            @Override
            public void close() throws IOException {
                LOG.info("Captured " + size() + " bytes.");
                super.close();
            }
        }

        @Override
        public final String allocateUri(int hashCode) {
            return String.format("faked://%08x", hashCode);
        }

        @Override
        public final boolean exist(String uri) {
            return false;
        }

        @Override
        public final OutputStream open(String uri) {
            LOG.warn("No wrapper set, using faked memory stream. Generated config will not be able to load.");
            return new FakedStream();
        }
    };

    /**
     * Set the resource saver wrapper to save resource to given URI.
     * 
     * @param wrapper Wrapper to get an output stream of a given URI, can be
     *            implemented in any protocol.
     */
    public static void setWrapper(Wrapper wrapper) {
        ResourceSaver.wrapper = wrapper;
    }

    /**
     * Save resource into URI specified by wrapper.
     * 
     * @param resource Resource object to save.
     * @return final URI (Only protocol, file are specified by wrapper).
     */
    public static String save(Resource resource) throws IOException {
        int hashCode = resource.hash();

        String uri = wrapper.allocateUri(hashCode);
        if (uri == null) {
            LOG.info("Failed to allocate uri for resource " + hashCode);
            throw new IOException("Failed to allocate URI");
        }

        if (wrapper.exist(uri)) {
            // Resource already has been saved.
            LOG.info("Target uri " + uri + " already existed, skip saving.");
            return uri;
        }

        LOG.info("Saving resource to " + uri + " ...");

        ResourceUtils.save(resource, wrapper.open(uri));

        return uri;
    }
}
