/*
 * Converts plain Java values and CardDetailsMessage trees into JsonValue objects. convertValue
 * handles null, strings, numbers, booleans, maps and lists, recursing into map values and list
 * items. convertEntity dispatches on the message kind and recurses into nested items.
 */
package app.card;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ValueConverter {
    public static JsonValue convertValue(Object obj) {
        if (obj == null) {
            return JsonValue.NULL_VALUE;
        }
        if (obj instanceof String) {
            return new JsonString((String) obj);
        }
        // Double, Long and Integer all become a JsonNumber holding a double, so Long values beyond
        // 2^53 are rounded.
        if (obj instanceof Double) {
            return new JsonNumber(((Double) obj).doubleValue());
        }
        if (obj instanceof Long) {
            return new JsonNumber((double) ((Long) obj).longValue());
        }
        if (obj instanceof Integer) {
            return new JsonNumber((double) ((Integer) obj).intValue());
        }
        if (obj instanceof Boolean) {
            return new BooleanValue(((Boolean) obj).booleanValue());
        }
        if (obj instanceof Map) {
            JsonMap options = new JsonMap();
            Map<?, ?> map = (Map) obj;
            // A null key skips its entry after the value has been converted. Other non-string keys
            // are stored under their toString() text, so keys 1 and "1" land on the same entry.
            for (Object key : map.keySet()) {
                JsonValue v = convertValue(map.get(key));
                if (key != null) {
                    if (!(key instanceof String)) {
                        key = key.toString();
                    }
                    options.put((String) key, v);
                }
            }
            return options;
        } else if (obj instanceof List) {
            JsonArray options2 = new JsonArray();
            for (Object value : (List) obj) {
                JsonValue item = convertValue(value);
                // Each item is set at the current length(), in list order.
                options2.set(options2.length(), item);
            }
            return options2;
        } else {
            // Any other type is rejected, including Float and Short, which match none of the
            // checks above.
            throw new IllegalArgumentException("Invalid value type");
        }
    }

    public static JsonValue convertEntity(CardDetailsMessage messageLite) {
        if (messageLite == null) {
            return JsonValue.NO_ENTITY;
        }
        // getKind() minus one selects the branch: 1 is string, 2 number, 3 boolean and 4 group.
        // For example, kind 5 becomes 4 and builds a JsonGroup; any other result throws.
        int propertyvalue_ = messageLite.getKind() - 1;
        if (propertyvalue_ != 1) {
            if (propertyvalue_ != 2) {
                if (propertyvalue_ != 3) {
                    if (propertyvalue_ == 4) {
                        List<CardDetailsMessage> entityList = messageLite.getItemsList();
                        List<JsonValue> valueList = new ArrayList<>();
                        // Nested items convert recursively, so a null item becomes NO_ENTITY.
                        for (CardDetailsMessage entity : entityList) {
                            valueList.add(convertEntity(entity));
                        }
                        String fid = messageLite.getTitle();
                        return new JsonGroup(fid, valueList);
                    }
                    throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
                } else if (messageLite.hasFieldBit8()) {
                    return new BooleanValue(messageLite.isEnabled());
                } else {
                    return new BooleanValue(null);
                }
            } else if (messageLite.hasFieldBit16()) {
                return new JsonNumber(messageLite.getScore());
            } else {
                return new JsonNumber(null);
            }
        } else if (messageLite.hasFieldBit4()) {
            return new JsonString(messageLite.getSubtitle());
        } else {
            return JsonValue.NO_STRING;
        }
    }
}
