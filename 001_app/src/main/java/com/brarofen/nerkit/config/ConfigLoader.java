package com.brarofen.nerkit.config;

import com.google.gson.JsonIOException;
import com.brarofen.nerkit.LoggerFactory;
import com.brarofen.nerkit.extractor.Extractor;
import com.brarofen.nerkit.nlp.TokenFeature;
import com.brarofen.nerkit.nlp.mira.Template;
import com.brarofen.nerkit.nlp.tokenizer.Tokenizer;
import com.brarofen.nerkit.postvalidator.PostValidator;
import com.brarofen.nerkit.prevalidator.PreValidator;
import com.brarofen.nerkit.structure.ModelContainer;
import com.brarofen.nerkit.train.Learner;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonWriter;

/**
 * Load NERKit config from JSON.
 * 
 */
public class ConfigLoader {
    static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(ConfigLoader.class);

    Gson gson;

    public ConfigLoader() {
        gson = buildGson(false, null);
    }

    Gson buildGson(boolean isDetector, List<String> resourceUrls) {
        // Register implementation classes for actual instances. Should honor
        // all explicit adapters, and should also support instances created by
        // a single gson instance.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(PreValidator.class, new ConfigAdapters.ExplicitTypeSerializer<PreValidator>())
                .registerTypeAdapter(PostValidator.class, new ConfigAdapters.ExplicitTypeSerializer<PostValidator>())
                .registerTypeAdapter(Extractor.class, new ConfigAdapters.ExplicitTypeSerializer<Extractor>())
                .registerTypeAdapter(Tokenizer.class, new ConfigAdapters.ExplicitTypeSerializer<Tokenizer>())
                .registerTypeAdapter(TokenFeature.class, new ConfigAdapters.ExplicitTypeSerializer<TokenFeature>())
                .registerTypeAdapter(Learner.class, new ConfigAdapters.ExplicitTypeSerializer<Learner>())
                .registerTypeAdapter(Pattern.class, new ConfigAdapters.PatternSerializer())
                .registerTypeAdapter(Template.class, new ConfigAdapters.TemplateSerializer())
                .registerTypeAdapter(ModelContainer.class,
                        new ConfigAdapters.ModelContainerDeserializer());

        gsonBuilder.registerTypeAdapterFactory(new ConfigAdapters.ModelTypeAdapterFactory());

        // Resource adapter applies to the whole Resource type hierarchy.
        gsonBuilder.registerTypeHierarchyAdapter(Resource.class,
                new ConfigAdapters.ResourceSerializer(isDetector, resourceUrls));

        // Pretty printing.
        gsonBuilder.setPrettyPrinting();

        return gsonBuilder.create();
    }

    /**
     * Load NERKit configuration from JSON, including pre normalizers, extractor
     * classes and optional model container.
     * 
     * @param json Configuration file in JSON format.
     * @return the model container contained in the config.
     */
    public ModelContainer load(String json) {
        return load(json, ModelContainer.class);
    }

    /**
     * Load NERKit configuration from JSON, specifying the result type as
     * parameter.
     * 
     * @param json Configuration file in JSON format.
     * @param clazz result type will be parsed.
     * @return instance of the result type parsed from JSON configuration.
     */
    public <T> T load(String json, Class<T> clazz) {
        LOG.info("Parsing config: " + json);
        return gson.fromJson(json, clazz);
    }

    /**
     * Get a list of resource URLs contained in JSON config.
     * 
     * @param json Configuration in JSON format.
     * @return List of URIs.
     */
    public List<String> getResourceUrls(String json) {
        return getResourceUrls(json, ModelContainer.class);
    }

    /**
     * Get a list of resource URLs contained in JSON config.
     * 
     * @param json Configuration in JSON format.
     * @param clazz The type of instance to parse.
     * @return List of URIs.
     */
    public <T> List<String> getResourceUrls(String json, Class<T> clazz) {
        ArrayList<String> result = new ArrayList<String>();
        buildGson(true, result).fromJson(json, clazz);
        return result;
    }

    /**
     * Save structures to JSON format.
     * 
     * @param object object will be stringified
     * @return JSON formatted String.
     */
    public String save(Object object) {
        Gson gson = this.gson;
        if (object == null) {
            StringWriter writer = new StringWriter();
            try {
                JsonWriter jsonWriter = gson.newJsonWriter((Writer) writer);
                // Write a JSON null with the gson settings, then restore the
                // writer's flags.
                boolean lenient = jsonWriter.isLenient();
                jsonWriter.setLenient(true);
                boolean htmlSafe = jsonWriter.isHtmlSafe();
                jsonWriter.setHtmlSafe(gson.htmlSafe());
                boolean serializeNulls = jsonWriter.getSerializeNulls();
                jsonWriter.setSerializeNulls(gson.serializeNulls());
                try {
                    TypeAdapters.JSON_ELEMENT.write(jsonWriter, JsonNull.INSTANCE);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } finally {
                    jsonWriter.setLenient(lenient);
                    jsonWriter.setHtmlSafe(htmlSafe);
                    jsonWriter.setSerializeNulls(serializeNulls);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(object, object.getClass(), gson.newJsonWriter((Writer) writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            return writer.toString();
        }

    }
}
