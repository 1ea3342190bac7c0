/*
 * Serializes a MaskDataConfig with Gson by writing only its data through the context, so no fields
 * are masked here.
 */
package cn.jalrivia.io.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MaskGsonSerializer implements JsonSerializer<MaskDataConfig> {

    @Override
    public JsonElement serialize(MaskDataConfig config, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(config.getData());
    }

    /**
     * Casts to JsonObject, throwing for other elements; for a String node returns that member as a
     * primitive, or null when absent.
     */
    private JsonElement convertValue(Object node, JsonElement je) throws JsonProcessingException {
        JsonObject jo = (JsonObject) je;
        if (node instanceof String) {
            return jo.getAsJsonPrimitive(node.toString());
        }
        return jo;
    }
}
