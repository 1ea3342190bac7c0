/*
 * Tests the two serializers for MaskDataConfig. The Jackson one must mask the named fields at
 * every depth, including nested objects and list items, for each mask type, and must parse a
 * string payload as JSON. The Gson one must write the data unmasked.
 */
package cn.jalrivia.io.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.gson.GsonBuilder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class MaskSerializerTest {
    private static final String JSON = "{\"phone\":\"13812345678\",\"name\":\"张三\","
            + "\"user\":{\"phone\":\"13812345678\"},\"list\":[{\"phone\":\"13812345678\"}]}";

    private final ObjectMapper mapper = new ObjectMapper()
            .registerModule(new SimpleModule().addSerializer(new MaskJacksonSerializer(MaskDataConfig.class)));

    @ParameterizedTest
    @CsvSource({"-1, null", "0, '\"******\"'", "4, '\"*******5678\"'", "34, '\"138****5678\"'", "1, '\"13812345678\"'"})
    void jacksonMasksListedFieldsAtAnyDepth(byte type, String masked) throws Exception {
        Object data = mapper.readValue(JSON, Map.class);
        MaskDataConfig config = new MaskDataConfig(data, Collections.singleton("phone"), type);
        // Replacing every occurrence checks that all three phone values are masked while name is
        // left as it is.
        assertEquals(JSON.replace("\"13812345678\"", masked), mapper.writeValueAsString(config));
    }

    @Test
    void jacksonParsesStringPayloadAsJson() throws Exception {
        MaskDataConfig config = new MaskDataConfig("{\"card\":\"6222021234567890\"}", Collections.singleton("card"), (byte) 4);
        // Under type 4 the 16-digit card keeps its last 4 digits, so 12 stars come first.
        assertEquals("{\"card\":\"************7890\"}", mapper.writeValueAsString(config));
    }

    @Test
    void gsonWritesOnlyTheData() {
        MaskDataConfig config = new MaskDataConfig(Collections.singletonMap("phone", "13812345678"),
                Collections.singleton("phone"), (byte) 0);
        assertEquals("{\"phone\":\"13812345678\"}", new GsonBuilder()
                .registerTypeAdapter(MaskDataConfig.class, new MaskGsonSerializer()).create().toJson(config));
    }
}
