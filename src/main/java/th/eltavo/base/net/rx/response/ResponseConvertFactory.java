package th.eltavo.base.net.rx.response;

import com.dorrolor.app.base.bean.HttpResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Turns the server's JSON into the type a service method returns. A String is the raw body. An
 * {@link HttpResult} that failed (breturn false) keeps only its status and message, so that a
 * payload of another shape sent with an error does not break the parse.
 */
public class ResponseConvertFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static ResponseConvertFactory create() {
        return new ResponseConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            // Reads the whole body at once; it can be read only once.
            String json = body.string();
            if (type == String.class) {
                return json;
            }
            // The raw type is used so that HttpResult with any type argument matches.
            Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
            if (raw == HttpResult.class) {
                JsonElement element = JsonParser.parseString(json);
                // A body that is not a JSON object throws here.
                JsonObject object = element.getAsJsonObject();
                JsonElement breturn = object.get("breturn");
                // A missing or null breturn counts as failure too.
                if (breturn == null || breturn.isJsonNull() || !breturn.getAsBoolean()) {
                    // After removal the result's object field stays at its default value.
                    object.remove("object");
                }
                // Parsed with the full type, so the object field gets the declared type argument.
                return gson.fromJson(object, type);
            }
            return gson.fromJson(json, type);
        };
    }
}
