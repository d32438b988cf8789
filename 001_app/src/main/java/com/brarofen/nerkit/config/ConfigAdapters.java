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

import app.model.u13e;
import app.model.u1c0;
import app.model.u2179;
import app.model.u25f;
import app.model.u27a;
import app.model.u27c;
import app.model.u2b1;
import app.model.u393;
import app.model.u3f2;
import app.model.u408;
import app.model.u6c35;
import app.model.ufb68;
import app.model.ufba2;
import app.model.ufeac;
import app.model.ufedf;
import app.model.uff89;

/**
 * Module contains gson adapters for NERKit configs.
 * 
 * This class should not be directly called from other parts of NERKit. All its
 * members are package-wide visible. Other packages should use ConfigLoader to
 * avoid duplicate instances of same adapters.
 * 
 */
class ConfigAdapters {

    public static class ExplicitTypeSerializer<T> implements u2b1<T>, u13e<T> {
        @Override
        public T deserialize(u1c0 json, Type type, uff89 context) {
            String typeName = json.ˎ().ˊ.get("type").ˋ();
            Class<?> clazz = null;
            try {
                clazz = Class.forName(typeName, false, ConfigAdapters.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new JsonParseException("Invalid type: " + typeName, e);
            }
            Class<?> expected = rawClass(type);
            if (expected == null || !expected.isAssignableFrom(clazz)) {
                throw new JsonParseException("Invalid type: " + typeName);
            }
            @SuppressWarnings("unchecked")
            T result = (T)context.ˊ(json, clazz);
            return result;
        }

        @Override
        public u1c0 serialize(T src, Type typeOfSrc, u27c context) {
            u25f jo = context.ˊ(src).ˎ();
            u1c0 typeField = new u27a(src.getClass().getName());
            jo.ˊ.put("type", typeField);

            return jo;
        }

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

    public static class ResourceSerializer implements u2b1<Resource>, u13e<Resource> {
        public ResourceSerializer() {
            this.isDetector = false;
            this.resourceUrls = null;
        }

        public ResourceSerializer(boolean isDetector, List<String> resourceUrls) {
            this.isDetector = isDetector;
            this.resourceUrls = resourceUrls;
        }

        final boolean isDetector;
        final List<String> resourceUrls;

        @Override
        public Resource deserialize(u1c0 json, Type type, uff89 context) {
            String uri = json.ˋ();
            if (isDetector) {
                resourceUrls.add(uri);
                return null;
            }
            try {
                return ResourceLoader.load(uri);
            } catch (Exception e) {
                throw new JsonParseException("Failed to load: " + uri, e);
            }
        }

        @Override
        public u1c0 serialize(Resource src, Type typeOfSrc, u27c context) {
            try {
                return new u27a(ResourceSaver.save(src));
            } catch (Exception e) {
                throw new JsonParseException("Failed to save resource", e);
            }
        }
    }

    public static class PatternSerializer implements u2b1<Pattern>, u13e<Pattern> {
        @Override
        public Pattern deserialize(u1c0 json, Type type, uff89 context) {
            return Pattern.compile(json.ˋ());
        }

        @Override
        public u1c0 serialize(Pattern src, Type type, u27c context) {
            return new u27a(src.pattern());
        }
    }

    public static class TemplateSerializer implements u2b1<Template>, u13e<Template> {
        @Override
        public Template deserialize(u1c0 json, Type type, uff89 context) {
            return new Template(json.ˋ());
        }

        @Override
        public u1c0 serialize(Template src, Type typeOfSrc, u27c context) {
            return new u27a(src.getDefinition());
        }
    }

    public static class ModelTypeAdapterFactory implements u408 {
        @SuppressWarnings("unchecked")
        @Override
        public <T> u3f2<T> create(u6c35 gson, ufb68<T> type) {
            if (type.ˊ != Model.class) {
                return null;
            }
            final u3f2<Model> delegate =
                    (u3f2<Model>) gson.ˊ(this, type);
            return (u3f2<T>)new u3f2<Model>() {
                @Override
                public void write(ufeac out, Model value) throws IOException {
                    u1c0 tree = delegate.toJsonTree(value);
                    u25f object = tree.ˎ();
                    String since = VersionUtils.getSince(value);
                    u1c0 sinceElement = new u27a(since);
                    object.ˊ.put("since", sinceElement);
                    u393.ᐠ.write(out, tree);
                }

                @Override
                public Model read(ufba2 in) {
                    u1c0 tree = u2179.ˊ(in);
                    u25f object = tree.ˎ();
                    String since = object.ˊ.get("since").ˋ();
                    if (VersionUtils.isNewer(since))
                        return null;
                    Model model = delegate.fromJsonTree(tree);
                    return model;
                }
            };
        }
    }

    public static class ModelContainerDeserializer implements u13e<ModelContainer> {
        @Override
        public ModelContainer deserialize(u1c0 json, Type type, uff89 context) {
            List<Model> models = new ArrayList<Model>();
            u1c0 modelsJson = json.ˎ().ˊ.get("models");
            if (!(modelsJson instanceof ufedf)) {
                throw new IllegalStateException("This is not a JSON Array.");
            }
            for (u1c0 modelJson : (ufedf)modelsJson) {
                Model model = context.ˊ(modelJson, Model.class);
                if (model != null) {
                    models.add(model);
                }
            }
            return new ModelContainer(models);
        }
    }
}
