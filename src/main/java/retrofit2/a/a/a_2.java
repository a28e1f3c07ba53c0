/*
 * Builds Retrofit converters that turn request and response bodies into objects and back using one
 * Gson instance. For each body type, Gson supplies a TypeAdapter. The adapter and the shared Gson
 * are then wrapped in b_2 for request bodies or c_2 for response bodies.
 */
package retrofit2.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Converter factory which uses GSON to serialize instances of class T to JSON, and deserialize JSON response bodies. */
public final class a_2 extends Converter.Factory {
    public static a_2 create() {
        // The no-argument form uses a Gson with default settings.
        return create(new Gson());
    }

    public static a_2 create(Gson gson) {
        // Rejects null at construction, so a missing Gson fails here rather than on the first
        // conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new a_2(gson);
    }

    private final Gson gson;

    private a_2(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Neither method reads the annotations and neither returns null, so this factory accepts
        // every body type Retrofit offers it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new c_2<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new b_2<>(gson, adapter);
    }
}
