/*
 * Serializes a MaskDataConfig by turning its data into a Jackson tree, rewriting each scalar whose
 * field name is in the mask set, and writing the changed tree. The walk recurses through arrays
 * and objects, passing each value's parent object so apply can replace the value in place.
 */
package cn.jalrivia.io.json;

import cn.jalrivia.util.StringUtil;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Set;

public class MaskJacksonSerializer extends StdSerializer<MaskDataConfig> {

    public MaskJacksonSerializer(Class<MaskDataConfig> clazz) {
        super(clazz);
    }

    @Override
    public void serialize(MaskDataConfig config, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // String data is parsed as JSON text, anything else converted; the generator's codec must
        // be an ObjectMapper or the cast throws.
        JsonNode objectNode = convertValue(config.getData(), gen.getCodec());
        findFieldsForName(objectNode, config.getMaskFields(), config.getType(), null, objectNode);
        gen.writeObject(objectNode);
    }

    private JsonNode convertValue(Object data, ObjectCodec objectCodec) throws JsonProcessingException {
        ObjectMapper mapper = (ObjectMapper) objectCodec;
        if (data instanceof String) {
            return mapper.readTree(data.toString());
        }
        return mapper.convertValue(data, JsonNode.class);
    }

    private void findFieldsForName(JsonNode node, Set<String> maskFields, byte maskType, String field, JsonNode parent) {
        if (node.isArray()) {
            // Array elements carry no field name, so scalars directly in an array are not matched,
            // though objects inside it are still walked.
            node.elements().forEachRemaining(element -> findFieldsForName(element, maskFields, maskType, null, node));
        } else if (node.isObject()) {
            // Replacing a key that is already present changes only its value, so this iteration
            // goes on unharmed.
            node.fields().forEachRemaining(f -> findFieldsForName(f.getValue(), maskFields, maskType, f.getKey(), node));
        } else if (maskFields.contains(field)) {
            apply(node.asText(), field, (ObjectNode) parent, maskType);
        }
    }

    /**
     * Type 0 writes six stars whatever the length; an unknown type writes the text back, turning
     * 12 into "12".
     */
    private void apply(String value, String field, ObjectNode node, byte maskType) {
        // -1 null, 0 full mask, 4 and 34 partial mask
        if (maskType == 0) {
            node.put(field, "******");
        } else if (maskType == -1) {
            node.putNull(field);
        } else if (maskType == 4) {
            node.put(field, StringUtil.addMaskStar(value, 0, 4));
        } else if (maskType == 34) {
            node.put(field, StringUtil.addMaskStar(value, 3, 4));
        } else {
            node.put(field, value);
        }
    }
}
