/*
 * A holder whose three references are fixed at construction. The serializers read the payload, the
 * field names and the mask type through its getters.
 */
package cn.jalrivia.io.json;

import java.util.Set;

/**
 * The data to write, the names of the fields to mask in it and the mask type: -1 null, 0 full
 * mask, 4 all but the last 4 characters, 34 all but the first 3 and the last 4; any other type
 * leaves the values as they are.
 */
public class MaskDataConfig {
    private final Object data;
    private final Set<String> maskFields;
    /**
     * This is a byte, so callers pass literals such as (byte) 4; 34 still fits its range.
     */
    private final byte type;

    public MaskDataConfig(Object data, Set<String> maskFields, byte type) {
        this.data = data;
        this.maskFields = maskFields;
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public Set<String> getMaskFields() {
        return maskFields;
    }

    public byte getType() {
        return type;
    }
}
