/*
 * Turns a configuration value string into a typed object from a type name such as Integer, int[],
 * Long[0] or List<String>. getObject parses the type name with getTypes into three numbers: a
 * component type code, a kind and an empty flag. getValue then builds a single value, an array or
 * a list from them through Util. The four static maps, filled once at class load, translate names
 * into component codes, with case-sensitive and case-insensitive lookups.
 */
package com.zalnoren.mbs.services.cm;

import com.zalnoren.mbs.services.metatype.Util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.osgi.service.metatype.AttributeDefinition;

/**
 * Converts string values of configuration properties to typed values: simple types (String, Boolean, Byte, Short,
 * Integer, Long, Float, Double, Character and their primitives), arrays of them (e.g. <code>Integer[]</code>,
 * <code>int[]</code>) and lists (e.g. <code>List&lt;String&gt;</code>). A zero length array (<code>[0]</code>) or a
 * list ending with <code>(0)</code> is created empty.
 */
public class TypeUtils {
    private static final Map<String, Integer> SUPPORTED_TYPES = new HashMap<>(9);
    private static final Map<String, Integer> SUPPORTED_TYPES_CASE_INSENSITIVE = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static final Map<String, Integer> SUPPORTED_PRIMITIVE_TYPES = new HashMap<>(9);
    private static final Map<String, Integer> SUPPORTED_PRIMITIVE_TYPES_CASE_INSENSITIVE = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    
    static {
        // A wrapper and its primitive share one code, for example Integer and int both map to 3,
        // so only the kind distinguishes Integer[] from int[].
        SUPPORTED_TYPES.put(getSimpleName(String.class), new Integer(AttributeDefinition.STRING));
        SUPPORTED_TYPES.put(getSimpleName(Boolean.class), new Integer(AttributeDefinition.BOOLEAN));
        SUPPORTED_TYPES.put(getSimpleName(Byte.class), new Integer(AttributeDefinition.BYTE));
        SUPPORTED_TYPES.put(getSimpleName(Short.class), new Integer(AttributeDefinition.SHORT));
        SUPPORTED_TYPES.put(getSimpleName(Integer.class), new Integer(AttributeDefinition.INTEGER));
        SUPPORTED_TYPES.put(getSimpleName(Long.class), new Integer(AttributeDefinition.LONG));
        SUPPORTED_TYPES.put(getSimpleName(Float.class), new Integer(AttributeDefinition.FLOAT));
        SUPPORTED_TYPES.put(getSimpleName(Double.class), new Integer(AttributeDefinition.DOUBLE));
        SUPPORTED_TYPES.put(getSimpleName(Character.class), new Integer(AttributeDefinition.CHARACTER));

        SUPPORTED_TYPES_CASE_INSENSITIVE.putAll(SUPPORTED_TYPES);

        SUPPORTED_PRIMITIVE_TYPES.put(boolean.class.getName(), new Integer(AttributeDefinition.BOOLEAN));
        SUPPORTED_PRIMITIVE_TYPES.put(byte.class.getName(), new Integer(AttributeDefinition.BYTE));
        SUPPORTED_PRIMITIVE_TYPES.put(short.class.getName(), new Integer(AttributeDefinition.SHORT));
        SUPPORTED_PRIMITIVE_TYPES.put(int.class.getName(), new Integer(AttributeDefinition.INTEGER));
        SUPPORTED_PRIMITIVE_TYPES.put(long.class.getName(), new Integer(AttributeDefinition.LONG));
        SUPPORTED_PRIMITIVE_TYPES.put(float.class.getName(), new Integer(AttributeDefinition.FLOAT));
        SUPPORTED_PRIMITIVE_TYPES.put(double.class.getName(), new Integer(AttributeDefinition.DOUBLE));
        SUPPORTED_PRIMITIVE_TYPES.put(char.class.getName(), new Integer(AttributeDefinition.CHARACTER));

        SUPPORTED_PRIMITIVE_TYPES_CASE_INSENSITIVE.putAll(SUPPORTED_PRIMITIVE_TYPES);
    }

    /**
     * Returns the class name without its package.
     */
    private static final String getSimpleName(Class<?> v) {
        String className = v.getName();

        return className.substring(className.lastIndexOf('.') + 1);
    }

    private static Object getValue(String strVal, int[/* 0..2 */] type) {
        Object val;

        // Kind 0 means a single value built straight from the whole string.
        if (type[1] == 0) {
            return Util.makeObject(strVal, type[0]);
        }

        // When the empty flag is set the string is ignored and a zero-length array is built; the
        // last argument is false only for primitive arrays.
        val = Util.makeArr(type[2] == 0? Util.stringToArray(strVal, false): new String[0], type[0], type[1] != 2);

        if (type[1] != 3) {
            return val;
        }

        // Lists are built by copying the array elements, in order, into a new ArrayList.
        int len = Array.getLength(val);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            list.add(Array.get(val, i));
        }

        return list;
    }

    /**
     * Returns {component type, kind (0 - simple, 1 - array, 2 - primitive array, 3 - list), 1 if empty else 0}.
     */
    private static int[/* 0..2 */] getTypes(String sType) {
        sType = sType.trim();
        if (sType.length() == 0) {
            // An empty type name gets the code String maps to, 1, as a single value.
            return new int[] {AttributeDefinition.STRING /* specific default type */, 0, 0};
        }

        if ("List".equalsIgnoreCase(sType)) {
            return new int[] {AttributeDefinition.STRING, 3, 0};
        }

        int[/* 0..2 */] res = new int[3];

        String sSubSType = sType;
        int indFrom = sType.indexOf('<');
        // For List<Integer>(0) the suffix is cut and the empty flag set, giving {3, 3, 1}; a plain
        // List(0) is an empty list of strings, {1, 3, 1}.
        if (sType.startsWith("List") && sType.endsWith("(0)")) {
            res[2] = 1;
            sType = sType.substring(0, sType.length() - 3);
            if ("List".equals(sType)) {
                return new int[] {AttributeDefinition.STRING, 3, 1};
            }
        }

        if (indFrom != -1) {
            // Only List<...> with > as the last character is accepted, and here the List prefix
            // may be in any case.
            if (!"List".equalsIgnoreCase(sType.substring(0, indFrom).trim()) || sType.indexOf('>' , indFrom) != sType.length() - 1) {
                throw new IllegalArgumentException("Invalid type : " + sType);
            }

            res[1] = 3;
            sSubSType = sType.substring(indFrom + 1, sType.length() - 1).trim();
        } else if (sType.length() > 2 && sType.charAt(sType.length() - 1) == ']') { //shoud be an array - either like String[][8] or String[] - last dim only
            int openArrInd = sType.lastIndexOf('[');
            if (openArrInd != -1) {
                String lenS = sType.substring(openArrInd + 1, sType.length() - 1);
                if (lenS.length() == 1 && lenS.charAt(0) == '0') {
                    res[2] = 1;
                }

                res[1] = 1;
                sSubSType = sType.substring(0, openArrInd).trim();
            }
        }

        // Array component names must match case exactly, while simple and list component names do
        // not, so integer is accepted but integer[] is rejected.
        Integer ctype = res[1] != 1? SUPPORTED_TYPES_CASE_INSENSITIVE.get(sSubSType):
                SUPPORTED_TYPES.get(sSubSType);
        if (ctype == null) {
            if (res[1] == 1) {
                // int[] misses the wrapper map, finds int here and becomes kind 2, giving {3, 2,
                // 0}.
                ctype = SUPPORTED_PRIMITIVE_TYPES.get(sSubSType);
                res[1] = 2;
            } else {
                ctype = SUPPORTED_PRIMITIVE_TYPES_CASE_INSENSITIVE.get(sSubSType);
            }
        }

        if (ctype == null) {
            throw new IllegalArgumentException("Invalid type: " + sType);
        }

        res[0] = ctype.intValue();

        return res;
    }

    public static Object getObject(String type, String strVal) {
        // A null type returns the string unchanged; an unknown type name propagates
        // IllegalArgumentException.
        return type != null?
                getValue(strVal, getTypes(type)):
                strVal;
    }
}
