/*
 * Gson adapters that turn NERKit config JSON into objects and back, registered on a GsonBuilder by
 * ConfigLoader. ExplicitTypeSerializer writes the concrete class name into a "type" field and
 * reads it back, checking that it fits the declared type. ResourceSerializer stores each resource
 * as a URI string through ResourceSaver and loads it back through ResourceLoader. In detector mode
 * it only collects those URIs into a caller's list. ModelTypeAdapterFactory stamps each model with
 * a "since" value and returns null for models it rejects by version, and
 * ModelContainerDeserializer leaves those nulls out of the container.
 */
package com.brarofen.nerkit.config;

import com.google.gson.JsonParseException;
import com.brarofen.nerkit.ResourceLoader;
import com.brarofen.nerkit.ResourceSaver;
import com.brarofen.nerkit.nlp.mira.Template;
import com.brarofen.nerkit.structure.Model;
import com.brarofen.nerkit.structure.ModelContainer;
import com.brarofen.nerkit.util.VersionUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Module contains gson adapters for NERKit configs.
 * 
 * This class should not be directly called from other parts of NERKit. All its
 * members are package-wide visible. Other packages should use ConfigLoader to
 * avoid duplicate instances of same adapters.
 * 
 */
class ConfigAdapters {

    public static class ExplicitTypeSerializer<T> implements JsonSerializer<T>, JsonDeserializer<T> {
        @Override
        public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // The JSON must be an object with a string "type" field; if the field is missing, get
            // returns null and this line fails before any class lookup.
            String typeName = json.getAsJsonObject().get("type").getAsString();
            Class<?> clazz = null;
            try {
                // Passing false loads the class without running its static initializer, using this
                // class's own loader.
                clazz = Class.forName(typeName, false, ConfigAdapters.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new JsonParseException("Invalid type: " + typeName, e);
            }
            Class<?> expected = rawClass(type);
            // Rejects names that resolve to classes outside the declared type, and rejects
            // declared types that are neither a Class nor a ParameterizedType.
            if (expected == null || !expected.isAssignableFrom(clazz)) {
                throw new JsonParseException("Invalid type: " + typeName);
            }
            @SuppressWarnings("unchecked")
            T result = (T)context.deserialize(json, clazz);
            return result;
        }

        @Override
        public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
            // The value must serialize to a JSON object, or getAsJsonObject throws; a field named
            // "type" on the value is overwritten by the class name.
            JsonObject jo = context.serialize(src).getAsJsonObject();
            JsonElement typeField = new JsonPrimitive(src.getClass().getName());
            jo.add("type", typeField);

            return jo;
        }

        /**
         * Reduces a declared type to its class, for example List<String> to List, and returns null
         * for any other kind of Type.
         */
        private static Class<?> rawClass(Type type) {
            if (type instanceof Class) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return rawClass(((ParameterizedType) type).getRawType());
            }
            return null;
        }
    }

    public static class ResourceSerializer implements JsonSerializer<Resource>, JsonDeserializer<Resource> {
        public ResourceSerializer() {
            this.isDetector = false;
            this.resourceUrls = null;
        }

        public ResourceSerializer(boolean isDetector, List<String> resourceUrls) {
            this.isDetector = isDetector;
            this.resourceUrls = resourceUrls;
        }

        /**
         * When true, deserialize only records URIs and never loads a resource.
         */
        final boolean isDetector;
        final List<String> resourceUrls;

        @Override
        public Resource deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            String uri = json.getAsString();
            if (isDetector) {
                // URIs are appended in document order with duplicates kept, so resourceUrls must
                // be non-null in this mode; the returned null leaves the resource field empty.
                resourceUrls.add(uri);
                return null;
            }
            try {
                return ResourceLoader.load(uri);
            } catch (Exception e) {
                // Any load failure aborts the whole parse, and the message carries the URI that
                // failed.
                throw new JsonParseException("Failed to load: " + uri, e);
            }
        }

        @Override
        public JsonElement serialize(Resource src, Type typeOfSrc, JsonSerializationContext context) {
            try {
                // The field becomes the URI from ResourceSaver.save, which deserialize later
                // resolves through ResourceLoader.
                return new JsonPrimitive(ResourceSaver.save(src));
            } catch (Exception e) {
                throw new JsonParseException("Failed to save resource", e);
            }
        }
    }

    public static class PatternSerializer implements JsonSerializer<Pattern>, JsonDeserializer<Pattern> {
        @Override
        public Pattern deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return Pattern.compile(json.getAsString());
        }

        @Override
        public JsonElement serialize(Pattern src, Type type, JsonSerializationContext context) {
            // Only the pattern text is written, so compile flags do not survive a round trip.
            return new JsonPrimitive(src.pattern());
        }
    }

    public static class TemplateSerializer implements JsonSerializer<Template>, JsonDeserializer<Template> {
        @Override
        public Template deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return new Template(json.getAsString());
        }

        @Override
        public JsonElement serialize(Template src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getDefinition());
        }
    }

    public static class ModelTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only the exact Model type is handled; returning null lets Gson fall back to other
            // factories for every other type.
            if (type.getRawType() != Model.class) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the delegate does the plain binding
            // without recursing into this adapter.
            final TypeAdapter<Model> delegate =
                    (TypeAdapter<Model>) gson.getDelegateAdapter(this, type);
            return (TypeAdapter<T>)new TypeAdapter<Model>() {
                @Override
                public void write(JsonWriter out, Model value) throws IOException {
                    JsonElement tree = delegate.toJsonTree(value);
                    JsonObject object = tree.getAsJsonObject();
                    // Every written model gets a "since" field, which replaces any existing field
                    // of that name.
                    String since = VersionUtils.getSince(value);
                    JsonElement sinceElement = new JsonPrimitive(since);
                    object.add("since", sinceElement);
                    TypeAdapters.JSON_ELEMENT.write(out, tree);
                }

                @Override
                public Model read(JsonReader in) {
                    // The whole tree is parsed first so that "since" can be checked before any
                    // binding happens.
                    JsonElement tree = JsonParser.parseReader(in);
                    JsonObject object = tree.getAsJsonObject();
                    JsonElement since = object.get("since");
                    // A missing or JSON-null "since" keeps the model; a value that
                    // VersionUtils.isNewer accepts yields null instead of a model.
                    if (since != null && !since.isJsonNull() && VersionUtils.isNewer(since.getAsString()))
                        return null;
                    Model model = delegate.fromJsonTree(tree);
                    return model;
                }
            };
        }
    }

    public static class ModelContainerDeserializer implements JsonDeserializer<ModelContainer> {
        @Override
        public ModelContainer deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            List<Model> models = new ArrayList<Model>();
            JsonElement modelsJson = json.getAsJsonObject().get("models");
            // A missing "models" field also fails here, because null is not a JsonArray.
            if (!(modelsJson instanceof JsonArray)) {
                throw new IllegalStateException("This is not a JSON Array.");
            }
            for (JsonElement modelJson : (JsonArray)modelsJson) {
                Model model = context.deserialize(modelJson, Model.class);
                // Nulls from rejected models are skipped, so three entries with one rejected give
                // a container of two.
                if (model != null) {
                    models.add(model);
                }
            }
            return new ModelContainer(models);
        }
    }
}
