/*
 * Reads a response body's character stream through a Gson JsonReader and the type's adapter. The
 * body is closed in a finally block, so it is released even when parsing throws.
 */
package retrofit2.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class c_2<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    c_2(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
	public T convert(ResponseBody json) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(json.charStream());
        try {
            return adapter.read(jsonReader);
        } finally {
            json.close();
        }
    }
}
