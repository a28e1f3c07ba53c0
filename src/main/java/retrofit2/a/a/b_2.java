/*
 * Serializes a value into a JSON request body. The value is written through a Gson JsonWriter into
 * an in-memory okio Buffer, encoded as UTF-8. The buffered bytes are then wrapped in a request
 * body with a JSON media type.
 */
package retrofit2.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class b_2<T> implements Converter<T, RequestBody> {
    /**
     * The charset named here matches the UTF_8 writer below, so the declared encoding agrees with
     * the bytes sent.
     */
    private static final MediaType CONTENT_TYPE =
            MediaType.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    b_2(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
	public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's pending encoded characters into the buffer;
        // without it the body could be cut short or empty.
        jsonWriter.close();
        return RequestBody.create(CONTENT_TYPE, buffer.m());
    }
}
