package com.norlavio.ent.utils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads typed elements from a JSON object and returns null or a default value
 * if the requested element does not exist or cannot be converted to the
 * requested type.
 *
 * @see org.json.JSONObject
 */
public class JSONObjectUtil {
    
    /**
     * Get the numeric element associated with the specified key. Numbers are
     * returned as they are, strings are parsed as numbers.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a Number that might be a Double, a Float, a BigInteger, 
     * a BigDecimal, etc., or null if the requested element does not exist or 
     * is not a number
     */ 
    public static Number getNumber(JSONObject jsonObject, String key) {
        Number answer = null;
        try {
            if (jsonObject != null) {
                // A missing key makes get throw JSONException, which the catch below turns into
                // null. JSONObject.NULL is neither a Number nor a String, so it also yields null.
                Object value = jsonObject.get(key);
                if (value != null) {
                    // Numbers come back with whatever type the parser produced (Integer, Long,
                    // Double and so on), not converted.
                    if (value instanceof Number) {
                        answer = (Number) value;
                    } 
                    else if (value instanceof String) {
                        try {
                            String string = (String) value;
                            // JSON numbers are written with a dot whatever the device locale, so
                            // they are read with Locale.US. parse returns a Long when the value
                            // fits, otherwise a Double: "42" gives Long 42 and "3.5" Double 3.5.
                            // The whole string must be the number, so "12abc" gives null.
                            ParsePosition position = new ParsePosition(0);
                            answer = NumberFormat.getInstance(Locale.US).parse(string, position);
                            if (position.getIndex() != string.length()) {
                                throw new ParseException(string, position.getIndex());
                            }
                        } catch (ParseException ex) {
                            // Wrapped so the outer catch turns an unparsable string into null, the
                            // same as every other failure.
                            throw new Exception(ex);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            answer = null;
        }
        return answer;
    }

    /**
     * Get the numeric element associated with the specified key. The default
     * value is returned if the element does not have a numeric type.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a Number that might be a Double, a Float, a BigInteger, 
     * a BigDecimal, etc., or the default object if the requested element does 
     * not exist or is not a number
     */ 
    public static Number getNumber(JSONObject jsonObject, String key, Number defaultValue) {
        // defaultValue is used only when no number could be read. A value out of range for a
        // narrower type is still converted, never defaulted.
        Number answer = JSONObjectUtil.getNumber(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }
                
    /**
     * Get the element associated with the specified key as a String.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a String, or null if the requested element does not exist
     */ 
    public static String getString(JSONObject jsonObject, String key) {
        String answer = null;
        if (jsonObject != null) {
            try {
                // A missing key throws JSONException. It is logged below and answer stays null, so
                // the overload with a default falls back to it.
                answer = jsonObject.getString(key);
                if (answer != null) {
                    answer = answer.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return answer;
    }
    
    /**
     * Get the element associated with the specified key as a String. The
     * default value is returned if the element does not exist.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a String, or the default object if the requested element does 
     * not exist
     */ 
    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        String answer = JSONObjectUtil.getString(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }

    /**
     * Get the Boolean element associated with the specified key. Strings are
     * parsed and numbers other than zero count as true.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a Boolean, or null if the requested element does not exist
     * or cannot be converted to a Boolean
     */ 
    public static Boolean getBoolean(JSONObject jsonObject, String key) {
        Boolean answer = null;
        try {
            if (jsonObject != null) {
                Object value = jsonObject.get(key);
                if (value != null) {
                    if (value instanceof Boolean) {
                        // These branches return directly. answer stays null only for missing keys
                        // and for other value types, such as arrays or JSONObject.NULL.
                        return (Boolean) value;
                    } 
                    else if (value instanceof String) {
                        // new Boolean(String) is true only for "true", ignoring case. Any other
                        // text, such as "yes" or "1", gives FALSE, not null.
                        return new Boolean((String) value);
                    }
                    else if (value instanceof Number) {
                        Number number = (Number) value;
                        // doubleValue keeps fractions and large longs, so 0.5 and 4294967296
                        // both give TRUE.
                        if (number.doubleValue() != 0) {
                            return Boolean.TRUE;
                        }
                        else {
                            return Boolean.FALSE;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            answer = null;
        }
        return answer;
    }

    /**
     * Get the boolean element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a boolean, or false if the requested element does not exist
     * or cannot be converted to a Boolean
     */ 
    public static boolean getBooleanValue(JSONObject jsonObject, String key) {
        Boolean booleanObject = JSONObjectUtil.getBoolean(jsonObject, key);
        // A missing key and an explicit false both give false. Use the overload with a default to
        // tell them apart.
        return booleanObject == null ? false : booleanObject.booleanValue();
    }
    
    /**
     * Get the Boolean element associated with the specified key. The default
     * value is returned if the element cannot be converted to a Boolean.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a Boolean, or the default object if the requested element does 
     * not exist or cannot be converted to a Boolean
     */ 
    public static Boolean getBoolean(JSONObject jsonObject, String key, Boolean defaultValue) {
        Boolean answer = JSONObjectUtil.getBoolean(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }

    /**
     * Get the Integer element associated with the specified key. Any numeric
     * element is converted to an Integer.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return an Integer, or null if the requested element does not exist
     * or is not a number
     */ 
    public static Integer getInteger(JSONObject jsonObject, String key) {
        // Because getNumber also parses strings, both "12" and 12 give 12.
        Number answer = JSONObjectUtil.getNumber(jsonObject, key);
        if (answer == null) {
            answer = null;
        }
        else if (answer instanceof Integer) {
            answer = (Integer) answer;
        } 
        else {
            // intValue truncates toward zero and wraps when out of range. For example, 3.9 gives
            // 3, -3.9 gives -3, and 2147483648 gives -2147483648.
            answer = new Integer(answer.intValue());
        }
        return (Integer) answer;
    }

    /**
     * Get the Integer element associated with the specified key. The default
     * value is returned if the element is not a number.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return an Integer, or the default object if the requested element does 
     * not exist or is not a number
     */ 
    public static Integer getInteger(JSONObject jsonObject, String key, Integer defaultValue) {
        Integer answer = JSONObjectUtil.getInteger(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }
    
    /**
     * Get the Byte element associated with the specified key. Any numeric
     * element is converted to a Byte.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a Byte, or null if the requested element does not exist
     * or is not a number
     */ 
    public static Byte getByte(JSONObject jsonObject, String key) {
        Number answer = JSONObjectUtil.getNumber(jsonObject, key);
        if (answer == null) {
            answer = null;
        }
        else if (answer instanceof Byte) {
            answer = (Byte) answer;
        } 
        else {
            // byteValue keeps only the low 8 bits. For example, 200 gives -56 and 256 gives 0.
            answer = new Byte(answer.byteValue());
        }
        return (Byte) answer;
    }
 
    /**
     * Get the Short element associated with the specified key. Any numeric
     * element is converted to a Short.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a Short, or null if the requested element does not exist
     * or is not a number
     */ 
    public static Short getShort(JSONObject jsonObject, String key) {
        Number answer = JSONObjectUtil.getNumber(jsonObject, key);
        if (answer == null) {
            answer = null;
        }
        else if (answer instanceof Short) {
            answer = (Short) answer;
        } 
        else {
            // shortValue keeps only the low 16 bits. For example, 40000 gives -25536.
            answer = new Short(answer.shortValue());
        }
        return (Short) answer;
    }

    /**
     * Get the Long element associated with the specified key. Any numeric
     * element is converted to a Long.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a Long, or null if the requested element does not exist
     * or is not a number
     */ 
    public static Long getLong(JSONObject jsonObject, String key) {
        Number answer = JSONObjectUtil.getNumber(jsonObject, key);
        if (answer == null) {
            answer = null;
        }
        else if (answer instanceof Long) {
            answer = (Long) answer;
        } 
        else {
            // A Double is truncated toward zero. For example, 1.9 gives 1.
            answer = new Long(answer.longValue());
        }
        return (Long) answer;
    }
    
    /**
     * Get the Float element associated with the specified key. Any numeric
     * element is converted to a Float.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a Float, or null if the requested element does not exist
     * or is not a number
     */ 
    public static Float getFloat(JSONObject jsonObject, String key) {
        Number answer = JSONObjectUtil.getNumber(jsonObject, key);
        if (answer == null) {
            answer = null;
        }
        else if (answer instanceof Float) {
            answer = (Float) answer;
        } 
        else {
            // A float can lose precision. For example, Long 16777217 gives 16777216.
            answer = new Float(answer.floatValue());
        }
        return (Float) answer;
    }
    
    /**
     * Get the Double element associated with the specified key. Any numeric
     * element is converted to a Double.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a Double, or null if the requested element does not exist
     * or is not a number
     */ 
    public static Double getDouble(JSONObject jsonObject, String key) {
        Number answer = JSONObjectUtil.getNumber(jsonObject, key);
        if (answer == null) {
            answer = null;
        }
        else if (answer instanceof Double) {
            answer = (Double) answer;
        } 
        else {
            // A Long above 2^53 is rounded. For example, 9007199254740993 gives 9007199254740992.
            answer = new Double(answer.doubleValue());
        }
        return (Double) answer;
    }
        
    /**
     * Get the Object element associated with the specified key. The default
     * value is returned if the element does not exist.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return an Object, or the default object if the requested element does 
     * not exist
     */ 
    public static Object getObject(JSONObject jsonObject, String key, Object defaultValue) {
        Object answer = defaultValue;
        try {
            if (jsonObject != null) {
                Object value = jsonObject.get(key);
                // JSONObject.NULL is a non-null object, so an explicit JSON null is returned
                // instead of defaultValue.
                if (value != null) {
                    answer = value;
                }
            }
        }
        catch (Exception e) {
            // A missing key throws here, so defaultValue is returned.
            answer = defaultValue;
        }
        return answer;
    }
 
    /**
     * Get the Byte element associated with the specified key. The default
     * value is returned if the element is not a number.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a Byte, or the default object if the requested element 
     * does not exist or is not a number
     */ 
    public static Byte getByte(JSONObject jsonObject, String key, Byte defaultValue) {
        Byte answer = JSONObjectUtil.getByte(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }
 
    /**
     * Get the Short element associated with the specified key. The default
     * value is returned if the element is not a number.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a Short, or the default object if the requested element 
     * does not exist or is not a number
     */ 
    public static Short getShort(JSONObject jsonObject, String key, Short defaultValue) {
        Short answer = JSONObjectUtil.getShort(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }

    /**
     * Get the Long element associated with the specified key. The default
     * value is returned if the element is not a number.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a Long, or the default object if the requested element 
     * does not exist or is not a number
     */ 
    public static Long getLong(JSONObject jsonObject, String key, Long defaultValue) {
        Long answer = JSONObjectUtil.getLong(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }

    /**
     * Get the Float element associated with the specified key. The default
     * value is returned if the element is not a number.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a Float, or the default object if the requested element 
     * does not exist or is not a number
     */ 
    public static Float getFloat(JSONObject jsonObject, String key, Float defaultValue) {
        Float answer = JSONObjectUtil.getFloat(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }

    /**
     * Get the Double element associated with the specified key. The default
     * value is returned if the element is not a number.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a Double, or the default object if the requested element 
     * does not exist or is not a number
     */ 
    public static Double getDouble(JSONObject jsonObject, String key, Double defaultValue) {
        Double answer = JSONObjectUtil.getDouble(jsonObject, key);
        if (answer == null) {
            answer = defaultValue;
        }
        return answer;
    }

    /**
     * Get the byte element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a byte, or 0 if the requested element does not exist
     * or is not a number
     */ 
    public static byte getByteValue(JSONObject jsonObject, String key) {
        Byte byteObject = JSONObjectUtil.getByte(jsonObject, key);
        // A missing element and a stored 0 both give 0. Use the overload with a default to tell
        // them apart.
        return  byteObject == null ? 0 : byteObject.byteValue();
    }

    /**
     * Get the short element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a short, or 0 if the requested element does not exist
     * or is not a number
     */ 
    public static short getShortValue(JSONObject jsonObject, String key) {
        Short shortObject = JSONObjectUtil.getShort(jsonObject, key);
        return shortObject == null ? 0 : shortObject.shortValue();
    }

    /**
     * Get the integer element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return an integer, or 0 if the requested element does not exist
     * or is not a number
     */ 
    public static int getIntValue(JSONObject jsonObject, String key) {
        Integer integerObject = JSONObjectUtil.getInteger(jsonObject, key);
        return  integerObject == null ? 0 : integerObject.intValue();
    }

    /**
     * Get the long element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a long, or 0 if the requested element does not exist
     * or is not a number
     */ 
    public static long getLongValue(JSONObject jsonObject, String key) {
        Long longObject = JSONObjectUtil.getLong(jsonObject, key);
        return  longObject == null ? 0 : longObject.longValue();
    }

    /**
     * Get the float element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a float, or 0.0 if the requested element does not exist
     * or is not a number
     */ 
    public static float getFloatValue(JSONObject jsonObject, String key) {
        Float floatObject = JSONObjectUtil.getFloat(jsonObject, key);
        return floatObject == null ? (float) 0.0 : floatObject.floatValue();
    }

    /**
     * Get the double element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @return a double, or 0. if the requested element does not exist
     * or is not a number
     */
    public static double getDoubleValue(JSONObject jsonObject, String key) {
        Double doubleObject = JSONObjectUtil.getDouble(jsonObject, key);
        return doubleObject == null ? 0. : doubleObject.doubleValue();
    }

    /**
     * Get the boolean element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a boolean, or the defaultValue if the requested element does not 
     * exist or cannot be converted to a boolean
     */ 
    public static boolean getBooleanValue(JSONObject jsonObject, String key, boolean defaultValue) {
        Boolean booleanObject = JSONObjectUtil.getBoolean(jsonObject, key);
        // The default applies only when getBoolean gives null. A string other than "true" gives
        // false, not defaultValue.
        return booleanObject != null ? booleanObject.booleanValue() : defaultValue;
    }

    /**
     * Get the byte element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a byte, or the defaultValue if the requested element does not exist
     * or is not a number
     */ 
    public static byte getByteValue(JSONObject jsonObject, String key, byte defaultValue) {
        Byte byteObject = JSONObjectUtil.getByte(jsonObject, key);
        return  byteObject != null ? byteObject.byteValue() : defaultValue;
    }

    /**
     * Get the short element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a short, or the defaultValue if the requested element does not exist
     * or is not a number
     */ 
    public static short getShortValue(JSONObject jsonObject, String key, short defaultValue) {
        Short shortObject = JSONObjectUtil.getShort(jsonObject, key);
        return  shortObject != null ? shortObject.shortValue() : defaultValue;
    }

    /**
     * Get the integer element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return an integer, or the defaultValue if the requested element does not exist
     * or is not a number
     */ 
    public static int getIntValue(JSONObject jsonObject, String key, int defaultValue) {
        Integer integerObject = JSONObjectUtil.getInteger(jsonObject, key);
        // Out-of-range values have already been wrapped by getInteger. defaultValue applies only
        // to a missing or unparsable element.
        return  integerObject != null ? integerObject.intValue() : defaultValue;
    }

    /**
     * Get the long element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a long, or the defaultValue if the requested element does not exist
     * or is not a number
     */ 
    public static long getLongValue(JSONObject jsonObject, String key, long defaultValue) {
        Long longObject = JSONObjectUtil.getLong(jsonObject, key);
        return  longObject != null ? longObject.longValue() : defaultValue;
    }

    /**
     * Get the float element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a float, or the defaultValue if the requested element does not exist
     * or is not a number
     */ 
    public static float getFloatValue(JSONObject jsonObject, String key, float defaultValue) {
        Float floatObject = JSONObjectUtil.getFloat(jsonObject, key);
        return floatObject != null ? floatObject.floatValue() : defaultValue;
    }

    /**
     * Get the double element associated with the specified key.
     *
     * @param jsonObject JSON object containing the requested element
     * @param key key of the requested element
     * @param defaultValue the default value that will be returned
     * @return a double, or the defaultValue if the requested element does not exist
     * or is not a number
     */
    public static double getDoubleValue(JSONObject jsonObject, String key, double defaultValue) {
        Double doubleObject = JSONObjectUtil.getDouble(jsonObject, key);
        return doubleObject != null ? doubleObject.doubleValue() : defaultValue;
    }
}
