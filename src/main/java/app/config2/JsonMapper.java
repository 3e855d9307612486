/*
 * Maps JSON objects to and from plain Java objects by reflection over fields marked with
 * ConfigField, using each annotation's name as the JSON key. fromJson builds an instance through
 * fillObject, which fills superclass fields first and recurses into nested objects; toJson walks
 * the same hierarchy through toJsonObject. Map and List fields are handled only when a MapSpec or
 * ListSpec was registered beforehand under a FieldKey of the JSON name and declaring class, so
 * register calls must precede mapping. Exceptions are caught inside and usually surface as a null
 * result.
 */
package app.config2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class JsonMapper<T> {
    /**
     * Element specs for collection fields, keyed by JSON name plus declaring class; only Map and
     * List fields look here, and fields without an entry are skipped.
     */
    private Map<FieldKey, ObjectSpec> specs = new HashMap<>();


    /**
     * Fills the annotated fields of cls on object, creating object first when it is null, and
     * returns it, or null if any step throws.
     */
    @Nullable
    private Object fillObject(@NonNull JSONObject json, @NonNull Class<?> cls,
                              @Nullable Object parent, @Nullable Object object) {
        try {
            cls.getSimpleName();
            // Only the top-level call and nested-object calls create an instance; superclass calls
            // reuse the one already built.
            if (object == null) {
                Constructor[] constructors = cls.getDeclaredConstructors();
                if (constructors.length != 0) {
                    // Only the first declared constructor is tried, so a class with several
                    // constructors gets whichever reflection lists first.
                    Constructor constructor = constructors[0];
                    constructor.setAccessible(true);
                    int count = constructor.getParameterTypes().length;
                    if (count != 0) {
                        // Placeholder values for every constructor parameter
                        Object[] args = new Object[count];
                        int index = 0;
                        for (Class<?> type : constructor.getParameterTypes()) {
                            // Both int and long receive a boxed Integer 0, and double and float a
                            // boxed Float 0f; reflection widens these when passing them to the
                            // constructor.
                            if (int.class == type || long.class == type) {
                                args[index++] = 0;
                            } else if (boolean.class == type) {
                                args[index++] = false;
                            } else if (double.class == type || float.class == type) {
                                args[index++] = 0f;
                            } else {
                                args[index++] = null;
                            }
                        }
                        object = constructor.newInstance(args);
                    } else {
                        object = constructor.newInstance();
                    }
                } else {
                    // Fallback when the class declares no constructors at all.
                    object = cls.newInstance();
                }
            }
            // Recursing up the hierarchy with the same object fills inherited annotated fields
            // before this class's own; the chain ends at Object, whose superclass is null.
            if (cls.getSuperclass() != null) {
                Class<?> superCls = cls.getSuperclass();
                superCls.getSimpleName();
                object = fillObject(json, superCls, parent, object);
            }
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);
                // Unannotated fields are never read from JSON, whatever their name.
                if (!field.isAnnotationPresent(ConfigField.class)) {
                    continue;
                }
                String key = field.getName();
                ConfigField fieldInfo = field.getAnnotation(ConfigField.class);
                if (fieldInfo != null) {
                    key = fieldInfo.name();
                }
                // An absent key leaves the field at the value the constructor or initializer gave
                // it, e.g. SdkConfig.maxRetries stays 3 when "maxRetries" is missing.
                if (!json.has(key)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Typed getters throw JSONException on a value that cannot be converted, and the
                // catch below then makes this whole call return null.
                if (int.class == type) {
                    field.setInt(object, json.getInt(key));
                } else if (Integer.class == type) {
                    // The raw JSON value is stored as is, so it must already be an Integer or
                    // field.set throws.
                    field.set(object, json.get(key));
                } else if (boolean.class == type) {
                    field.setBoolean(object, json.getBoolean(key));
                } else if (Boolean.class == type) {
                    field.set(object, json.getBoolean(key));
                } else if (double.class == type) {
                    field.setDouble(object, json.getDouble(key));
                } else if (Double.class == type) {
                    field.set(object, json.getDouble(key));
                } else if (float.class == type) {
                    field.setFloat(object, (float) json.getDouble(key));
                } else if (Float.class == type) {
                    field.set(object, (float) json.getDouble(key));
                } else if (long.class == type) {
                    field.setLong(object, json.getLong(key));
                } else if (Long.class == type) {
                    field.set(object, json.getLong(key));
                } else if (String.class == type) {
                    // optString turns a non-string JSON value into its string form instead of
                    // failing.
                    field.set(object, json.optString(key));
                } else if (JSONObject.class == type) {
                    field.set(object, json.getJSONObject(key));
                } else if (JSONArray.class == type) {
                    field.set(object, json.getJSONArray(key));
                } else if (Map.class.isAssignableFrom(type)) {
                    FieldKey fieldKey = new FieldKey(key, cls);
                    ObjectSpec fieldSpec = specs.get(fieldKey);
                    if (fieldSpec instanceof MapSpec) {
                        JSONObject jsonObject = json.optJSONObject(key);
                        if (jsonObject != null) {
                            MapSpec mapSpec = (MapSpec) fieldSpec;
                            Map<Object, Object> map = (Map<Object, Object>)
                                    mapSpec.factory.construct();
                            Iterator<?> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                Object entryKey = iterator.next();
                                Object entryValue;
                                // Values of a simple value type are read with the matching getter;
                                // e.g. valueType Float with JSON 1.5 goes through getDouble, then
                                // the cast to float and Float. Boolean and String take the raw
                                // get.
                                if (isPrimitiveType(mapSpec.valueType)) {
                                    Class<?> valueType = mapSpec.valueType;
                                    entryValue = valueType.cast(Integer.class == valueType ?
                                            jsonObject.getInt((String) entryKey) :
                                            Double.class == valueType ?
                                                    jsonObject.getDouble((String) entryKey) :
                                                    Float.class == valueType ?
                                                            (float) jsonObject.getDouble((String) entryKey) :
                                                            Long.class == valueType ?
                                                                    jsonObject.getLong((String) entryKey) :
                                                                    jsonObject.get((String) entryKey));
                                } else {
                                    // Any other value type must be a JSON object and is mapped
                                    // recursively; a failed nested map yields a null entry rather
                                    // than failing the map.
                                    entryValue = fromJson(jsonObject.getJSONObject((String) entryKey),
                                            mapSpec.valueType);
                                }
                                map.put(entryKey, entryValue);
                            }
                            field.set(object, map);
                        }
                    } else {
                        type.getSimpleName();
                    }
                } else if (List.class.isAssignableFrom(type)) {
                    FieldKey fieldKey = new FieldKey(key, cls);
                    ObjectSpec fieldSpec = specs.get(fieldKey);
                    // List fields likewise need a ListSpec; a missing spec or a non-array value
                    // leaves the field untouched.
                    if (fieldSpec instanceof ListSpec) {
                        JSONArray jsonArray = json.optJSONArray(key);
                        if (jsonArray != null) {
                            ListSpec listSpec = (ListSpec) fieldSpec;
                            List<Object> list = (List<Object>) listSpec.createList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Numeric element types are read with typed getters so Integer,
                                // Double, Float and Long lists hold exactly that box; other types
                                // take the raw element.
                                Object element = Integer.class == listSpec.getElementType() ?
                                        jsonArray.getInt(i) :
                                        Double.class == listSpec.getElementType() ?
                                                jsonArray.getDouble(i) :
                                                Float.class == listSpec.getElementType() ?
                                                        (float) jsonArray.getDouble(i) :
                                                        Long.class == listSpec.getElementType() ?
                                                                jsonArray.getLong(i) :
                                                                jsonArray.get(i);
                                // A raw element that is not a simple value, such as a JSONObject,
                                // is re-read as an object and mapped to the element type.
                                if (isPrimitiveType(element.getClass())) {
                                    element = listSpec.getElementType().cast(element);
                                } else {
                                    element = fromJson(jsonArray.getJSONObject(i),
                                            listSpec.getElementType());
                                }
                                // Elements whose nested mapping failed come back null and are
                                // dropped, so one bad entry shortens the list instead of failing
                                // it.
                                if (element != null) {
                                    list.add(element);
                                }
                            }
                            field.set(object, list);
                        }
                    }
                } else {
                    // Every other field type is treated as a nested object built from a fresh
                    // instance; a non-object value leaves the field alone.
                    JSONObject jsonObject = json.optJSONObject(key);
                    if (jsonObject != null) {
                        // If the nested fill fails, null is stored, replacing the field's default
                        // value.
                        field.set(object, fillObject(jsonObject, type, object, null));

                    }
                }
            }
        } catch (Exception exception) {
            // The partly filled object is discarded; callers up the recursion then fail too when
            // they use the null result.
            object = null;
        }
        return object;
    }

    /**
     * Serializes the annotated non-null instance fields of cls, merged over its superclass's
     * output, into a new JSONObject, or returns null if a step throws.
     */
    @Nullable
    private JSONObject toJsonObject(@NonNull Object object, Class<?> cls) {
        JSONObject jsonObject = null;
        try {
            cls.getSimpleName();
            Class<?> superCls = cls.getSuperclass();
            // Superclass fields go in first, so a subclass field with the same JSON name
            // overwrites them.
            if (superCls != null && Object.class != superCls) {
                superCls = cls.getSuperclass();
                superCls.getSimpleName();
                jsonObject = toJsonObject(object, superCls);
            }
            // A failed superclass pass also returns null here, which is replaced by an empty
            // object, so those inherited keys are silently left out.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);
                // Null fields emit no key at all rather than a JSON null.
                if (field.get(object) == null) {
                    field.getName();
                    continue;
                }
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Skips the hidden reference that an inner class holds to its enclosing instance
                boolean notOuterInstance = Modifier.isStatic(cls.getModifiers()) ||
                        cls.getEnclosingClass() != type;
                if (!notOuterInstance || !field.isAnnotationPresent(ConfigField.class)) {
                    continue;
                }
                String name = field.getName();
                ConfigField fieldInfo = field.getAnnotation(ConfigField.class);
                if (fieldInfo != null) {
                    name = fieldInfo.name();
                }
                // Primitive and boxed fields share a branch because field.get always returns the
                // boxed form.
                if (int.class == type || Integer.class == type) {
                    jsonObject.put(name, ((Integer) field.get(object)).intValue());
                } else if (boolean.class == type || Boolean.class == type) {
                    jsonObject.put(name, ((Boolean) field.get(object)).booleanValue());
                } else if (double.class == type || Double.class == type) {
                    jsonObject.put(name, ((Double) field.get(object)).doubleValue());
                } else if (float.class == type || Float.class == type) {
                    jsonObject.put(name, ((Float) field.get(object)).floatValue());
                } else if (long.class == type || Long.class == type) {
                    jsonObject.put(name, ((Long) field.get(object)).longValue());
                } else if (String.class == type || JSONObject.class == type || JSONArray.class == type) {
                    jsonObject.put(name, field.get(object));
                } else if (Map.class.isAssignableFrom(type)) {
                    FieldKey fieldKey = new FieldKey(name, cls);
                    ObjectSpec fieldSpec = specs.get(fieldKey);
                    if (fieldSpec instanceof MapSpec) {
                        JSONObject subObject = new JSONObject();
                        Object maybeMap = field.get(object);
                        if (maybeMap != null) {
                            Map<Object, Object> map = (Map<Object, Object>) maybeMap;
                            for (Object key : map.keySet()) {
                                Object value = map.get(key);
                                if (value != null) {
                                    if (!isPrimitiveType(value.getClass())) {
                                        value = toJsonObject(value, value.getClass());
                                    }
                                    subObject.put(key.toString(), value);
                                }
                            }
                        }
                        // A map with no usable entries still produces an empty JSON object under
                        // the name.
                        jsonObject.put(name, subObject);
                    } else {
                        type.getSimpleName();
                    }
                } else if (List.class.isAssignableFrom(type)) {
                    FieldKey fieldKey = new FieldKey(name, cls);
                    ObjectSpec fieldSpec = specs.get(fieldKey);
                    // List output mirrors the map case: null elements and elements whose nested
                    // serialization failed are skipped, keeping the remaining order.
                    if (fieldSpec instanceof ListSpec) {
                        JSONArray subArray = new JSONArray();
                        Object maybeList = field.get(object);
                        if (maybeList != null) {
                            List<Object> list = (List<Object>) maybeList;
                            for (Object element : list) {
                                if (element != null) {
                                    if (!isPrimitiveType(element.getClass())) {
                                        element = toJsonObject(element, element.getClass());
                                    }
                                    if (element != null) {
                                        subArray.put(element);
                                    }
                                }
                            }
                        }
                        jsonObject.put(name, subArray);
                    } else {
                        type.getSimpleName();
                    }
                } else {
                    // Any other type is serialized as a nested object from its runtime class;
                    // JSONObject.put with a null result removes the key.
                    Object subField = field.get(object);
                    if (subField != null) {
                        jsonObject.put(name, toJsonObject(subField, subField.getClass()));
                    } else {
                        type.getSimpleName();
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception in this class's fields discards the whole object built so far.
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Types written and read directly as JSON values; String counts here even though it is not a
     * Java primitive.
     */
    private static boolean isPrimitiveType(Class<?> cls) {
        return int.class == cls
                || Integer.class == cls
                || boolean.class == cls
                || Boolean.class == cls
                || double.class == cls
                || Double.class == cls
                || float.class == cls
                || Float.class == cls
                || long.class == cls
                || Long.class == cls
                || String.class == cls;
    }


    /**
     * Returns this so registrations can be chained; an equal key replaces the earlier spec.
     */
    public JsonMapper<T> register(@NonNull FieldKey fieldKey, @NonNull ObjectSpec fieldSpec) {
        specs.put(fieldKey, fieldSpec);
        return this;
    }

    /**
     * Returns null when filling fails, since casting null succeeds.
     */
    public T fromJson(@NonNull final JSONObject jsonObject, @NonNull final Class<T> type) {
        Object object = fillObject(jsonObject, type, null, null);
        return type.cast(object);
    }

    @Nullable
    public JSONObject toJson(@NonNull final T object) {
        // The runtime class is used, so fields of a subclass of T are also written.
        return toJsonObject(object, object.getClass());
    }

}
