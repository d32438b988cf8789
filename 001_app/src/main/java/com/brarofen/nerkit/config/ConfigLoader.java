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

import app.model.u203f;
import app.model.u254;
import app.model.u2e0;
import app.model.u393;
import app.model.u408;
import app.model.u6c35;
import app.model.ufb68;
import app.model.ufe8b;
import app.model.ufeac;

/**
 * Load NERKit config from JSON.
 * 
 */
public class ConfigLoader {
    static final LoggerFactory.Logger LOG = LoggerFactory.getLogger(ConfigLoader.class);

    u6c35 gson;

    public ConfigLoader() {
        gson = buildGson(false, null);
    }

    u6c35 buildGson(boolean isDetector, List<String> resourceUrls) {
        // Register implementation classes for actual instances. Should honor
        // all explicit adapters, and should also support instances created by
        // a single gson instance.
        ufe8b gsonBuilder = new ufe8b()
                .ˊ(PreValidator.class, new ConfigAdapters.ExplicitTypeSerializer<PreValidator>())
                .ˊ(PostValidator.class, new ConfigAdapters.ExplicitTypeSerializer<PostValidator>())
                .ˊ(Extractor.class, new ConfigAdapters.ExplicitTypeSerializer<Extractor>())
                .ˊ(Tokenizer.class, new ConfigAdapters.ExplicitTypeSerializer<Tokenizer>())
                .ˊ(TokenFeature.class, new ConfigAdapters.ExplicitTypeSerializer<TokenFeature>())
                .ˊ(Learner.class, new ConfigAdapters.ExplicitTypeSerializer<Learner>())
                .ˊ(Pattern.class, new ConfigAdapters.PatternSerializer())
                .ˊ(Template.class, new ConfigAdapters.TemplateSerializer())
                .ˊ(ModelContainer.class,
                        new ConfigAdapters.ModelContainerDeserializer());

        gsonBuilder.ᐝ.add(new ConfigAdapters.ModelTypeAdapterFactory());

        // Resource adapter applies to the whole Resource type hierarchy.
        gsonBuilder.ʻ.add(0, new u2e0.if_(new ConfigAdapters.ResourceSerializer(isDetector, resourceUrls), null,
                false, Resource.class, (byte) 0));

        // Pretty printing.
        gsonBuilder.ˉ = true;

        // Factories: registered ones in reverse order, then hierarchy ones,
        // then date adapters when a date format is configured.
        List<u408> factories = new ArrayList<u408>();
        factories.addAll(gsonBuilder.ᐝ);
        Collections.reverse(factories);
        factories.addAll(gsonBuilder.ʻ);
        String datePattern = gsonBuilder.ʽ;
        int dateStyle = gsonBuilder.ͺ;
        int timeStyle = gsonBuilder.ι;
        u203f dateTypeAdapter = null;
        if (datePattern != null && !"".equals(datePattern.trim())) {
            dateTypeAdapter = new u203f(datePattern);
        } else if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
            dateTypeAdapter = new u203f(dateStyle, timeStyle);
        }
        if (dateTypeAdapter != null) {
            factories.add(new u2e0.if_(dateTypeAdapter, new ufb68<Date>(Date.class), false, null, (byte) 0));
            factories.add(new u2e0.if_(dateTypeAdapter, new ufb68<Timestamp>(Timestamp.class), false, null,
                    (byte) 0));
            factories.add(new u2e0.if_(dateTypeAdapter, new ufb68<java.sql.Date>(java.sql.Date.class), false,
                    null, (byte) 0));
        }

        return new u6c35(gsonBuilder.ˊ, gsonBuilder.ˎ, gsonBuilder.ˏ, gsonBuilder.ʼ, gsonBuilder.ʾ,
                gsonBuilder.ˌ, gsonBuilder.ˈ, gsonBuilder.ˉ, gsonBuilder.ʿ, gsonBuilder.ˋ, factories);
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
        return gson.ˊ(json, clazz);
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
        buildGson(true, result).ˊ(json, clazz);
        return result;
    }

    /**
     * Save structures to JSON format.
     * 
     * @param object object will be stringified
     * @return JSON formatted String.
     */
    public String save(Object object) {
        u6c35 gson = this.gson;
        if (object == null) {
            StringWriter writer = new StringWriter();
            try {
                ufeac jsonWriter = gson.ˊ((Writer) writer);
                // Write a JSON null with the gson settings, then restore the
                // writer's flags.
                boolean lenient = jsonWriter.ˎ;
                jsonWriter.ˎ = true;
                boolean htmlSafe = jsonWriter.ˏ;
                jsonWriter.ˏ = gson.ˋ;
                boolean serializeNulls = jsonWriter.ᐝ;
                jsonWriter.ᐝ = gson.ˊ;
                try {
                    u393.ᐠ.write(jsonWriter, u254.ˊ);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } finally {
                    jsonWriter.ˎ = lenient;
                    jsonWriter.ˏ = htmlSafe;
                    jsonWriter.ᐝ = serializeNulls;
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            try {
                gson.ˊ(object, object.getClass(), gson.ˊ((Writer) writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            return writer.toString();
        }

    }
}
