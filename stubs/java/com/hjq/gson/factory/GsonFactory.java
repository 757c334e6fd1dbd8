// Stand-in for com.hjq.gson.factory.GsonFactory (not served): one shared Gson that, like the library, tolerates
// values of the wrong JSON type: a value that does not fit (e.g. "" for an int, a string for an object or list)
// is skipped and the field keeps its default instead of failing the parse; 0/1 are read as booleans.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public final class GsonFactory {

    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<?> raw = type.getRawType();
            if (raw == Object.class || JsonElement.class.isAssignableFrom(raw)) return null;
            boolean bool = raw == boolean.class || raw == Boolean.class;
            boolean leaf = raw.isPrimitive() || raw.isEnum() || raw == String.class || bool || raw == Character.class
                    || Number.class.isAssignableFrom(raw);
            JsonToken expected = raw.isArray() || Collection.class.isAssignableFrom(raw) ? JsonToken.BEGIN_ARRAY
                    : leaf || !Map.class.isAssignableFrom(raw) && raw.getName().startsWith("java") ? null : JsonToken.BEGIN_OBJECT;
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.NULL || !leaf && (expected == null || token == expected)) return delegate.read(in);
                    if (!leaf) {
                        in.skipValue();
                        return null;
                    }
                    JsonElement value = TypeAdapters.JSON_ELEMENT.read(in);
                    if (bool && token == JsonToken.NUMBER) return (T) Boolean.valueOf(value.getAsDouble() != 0);
                    try {
                        return delegate.fromJsonTree(value);
                    } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                        return null;
                    }
                }
            };
        }
    }).create();

    public static Gson getSingletonGson() {
        return GSON;
    }
}
