/*
 * Converts string values from attribute definitions into typed Java objects, with an integer type
 * code choosing the conversion. In makeObject, STRING and PASSWORD stay strings, LONG to FLOAT
 * and BOOLEAN become wrapper objects, ENUM becomes an enum constant through Configurable, and
 * DICTIONARY becomes a dictionary of key/value pairs. getRealObject and getEnumObject choose the
 * shape from the cardinality: zero gives one value, a positive number gives an array, and a
 * negative number gives a List, with the absolute value as the most elements allowed. Values that
 * do not fit their type are reported as IllegalArgumentException. The stringToArray methods split
 * raw strings into the arrays these converters take, and compareObjects orders two converted
 * values of one code.
 */
package com.zalnoren.mbs.services.metatype;

import com.zalnoren.mbs.services.metatype.annotations.Configurable;
import com.zalnoren.util.propertiesfile.NLS;

import java.lang.reflect.Array;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import org.osgi.framework.Bundle;
import org.osgi.service.cm.ConfigurationException;
import org.osgi.service.metatype.AttributeDefinition;

/**
 * Helps in the transformation of String to real objects of the attribute class type
 * definitions.
 */
public final class Util {

    /**
     * The private constructor.
     */
    private Util() {
        // to be used as a util class
    }

    /**
     * Compares two objects for a given data type.
     * @param first
     *            the first object
     * @param second
     *            the second object
     * @param syntax
     *            the data type of the objects to comparision
     * @return integer value equals to -1 if first object is less than the
     *         second, 0 if first is equals to the second and 1 if first is
     *         greater than the second
     */
    public static int compareObjects(Object first, Object second, int syntax) {
        // Each branch casts both arguments to the same wrapper type, so mismatched objects fail
        // with ClassCastException. The branches return only -1, 0 or 1, except the enum branch,
        // which returns whatever Enum.compareTo gives.
        switch (syntax) {
        case AttributeDefinition.STRING:
        case AttributeDefinition.PASSWORD:
            // the length of the first string is compared with the number held by the second
            int f = ((String) first).length();
            // new Integer throws NumberFormatException unless the second string is a decimal int.
            // Example: first "abc" and second "5" give f = 3 and s = 5, so the result is -1.
            int s = new Integer((String) second).intValue();

            if (f == s) {
                return 0;
            }

            return f > s ? 1 : -1;
        case AttributeDefinition.LONG:
            long l1 = ((Long) first).longValue();
            long l2 = ((Long) second).longValue();

            if (l1 == l2) {
                return 0;
            }

            return l1 > l2 ? 1 : -1;
        case AttributeDefinition.INTEGER:
            int i1 = ((Integer) first).intValue();
            int i2 = ((Integer) second).intValue();

            if (i1 == i2) {
                return 0;
            }

            return i1 > i2 ? 1 : -1;
        case AttributeDefinition.SHORT:
            short sh1 = ((Short) first).shortValue();
            short sh2 = ((Short) second).shortValue();

            if (sh1 == sh2) {
                return 0;
            }

            return sh1 > sh2 ? 1 : -1;
        case AttributeDefinition.CHARACTER:
            char c1 = ((Character) first).charValue();
            char c2 = ((Character) second).charValue();

            if (c1 == c2) {
                return 0;
            }

            return c1 > c2 ? 1 : -1;
        case AttributeDefinition.BYTE:
            byte b1 = ((Byte) first).byteValue();
            byte b2 = ((Byte) second).byteValue();

            if (b1 == b2) {
                return 0;
            }

            return b1 > b2 ? 1 : -1;
        case AttributeDefinition.DOUBLE:
            double d1 = ((Double) first).doubleValue();
            double d2 = ((Double) second).doubleValue();

            // If either value is NaN, both tests below are false, so the result is -1 whichever
            // side holds it. 0.0 and -0.0 compare equal and give 0.
            if (d1 == d2) {
                return 0;
            }

            return d1 > d2 ? 1 : -1;
        case AttributeDefinition.FLOAT:
            float fl1 = ((Float) first).floatValue();
            float fl2 = ((Float) second).floatValue();

            if (fl1 == fl2) {
                return 0;
            }

            return fl1 > fl2 ? 1 : -1;
        case AttributeDefinitionEx.ENUM:
            // Enum.compareTo orders by declaration position and throws ClassCastException when the
            // two constants come from different enum classes.
            return ((Enum) first).compareTo((Enum) second);
        default:
            // BOOLEAN and DICTIONARY have no branch here, so they land in this default along with any
            // unknown code.
            throw new IllegalArgumentException("Unsupported type: " + syntax);
        }
    }

    /**
     * Makes object from <strong>one</strong> string value. For enum types the
     * class name is <code>null</code>.
     *
     * @param string the string value to be converted to object.
     * @param syntax the syntax object to convert the value.
     * @return the object.
     * @throws IllegalArgumentException if the value does not fit the type.
     */
    public static Object makeObject(final String string, final int syntax) throws IllegalArgumentException {
        // Passes a null class name, so an ENUM value reaches Configurable.getEnum without a
        // class name; the other codes ignore it.
        return makeObject(string, syntax, null);
    }

    /**
     * Makes object from <strong>one</strong> string value.
     *
     * @param string the string value to be converted to object.
     * @param syntax the syntax object to convert the value.
     * @param className the class name.
     * @return the object.
     * @throws IllegalArgumentException if the value does not fit the type.
     */
    public static Object makeObject(final String string, final int syntax,
            final String className) throws IllegalArgumentException {
        // A null bundle makes the enum branch use the two-argument Configurable.getEnum.
        return makeObject(string, syntax, className, null);
    }

    /**
     * Makes object from <strong>one</strong> string value.
     *
     * @param string    the string value to be converted to object.
     * @param syntax    the syntax object to convert the value.
     * @param className the class name.
     * @param bundle    the bundle, whose view class loader should be used for enums.
     * @return the object.
     * @throws IllegalArgumentException if the value does not fit the type.
     */
    public static Object makeObject(final String string, final int syntax,
            final String className, final Bundle bundle) throws IllegalArgumentException {
        // A NumberFormatException from the wrapper constructors is rethrown as
        // IllegalArgumentException carrying the formatted value message. Other exceptions pass
        // through unchanged, such as the NullPointerException from a null string in the character
        // branch. The integer types get no trimming here, so " 5" fails for INTEGER, while makeArr
        // trims each element first.
        try {
            switch (syntax) {
                case AttributeDefinition.STRING:
                case AttributeDefinition.PASSWORD:
                    // STRING and PASSWORD return the input string itself, null included.
                    return string;
                case AttributeDefinition.LONG:
                    return new Long(string);
                case AttributeDefinition.INTEGER:
                    return new Integer(string);
                case AttributeDefinition.SHORT:
                    // The wrapper enforces the range: "40000" does not fit a Short and becomes the
                    // IllegalArgumentException below.
                    return new Short(string);
                case AttributeDefinition.CHARACTER:
                    // Only the first character is kept, so "abc" gives 'a'. The empty string has
                    // no character and is rejected.
                    if (string.length() == 0) {
                        throw new IllegalArgumentException(
                                "Missing character ");
                    }
                    return new Character(string.charAt(0));
                case AttributeDefinition.BYTE:
                    return new Byte(string);
                case AttributeDefinition.DOUBLE:
                    // Double and Float parsing accept surrounding whitespace, unlike the integer
                    // types above.
                    return new Double(string);
                case AttributeDefinition.FLOAT:
                    return new Float(string);
                case AttributeDefinition.BOOLEAN:
                    // Never fails: only "true" in any letter case gives TRUE, and every other
                    // string, null included, gives FALSE.
                    return Boolean.valueOf(string);
                case AttributeDefinitionEx.ENUM:
                    // When a bundle is given it is handed to Configurable.getEnum along with the
                    // class name and value.
                    return bundle == null ? Configurable.getEnum(className, string)
                            : Configurable.getEnum(className, bundle, string);
                default:
                    throw new IllegalArgumentException("Unsupported type: " + syntax);
            }
        } catch (final NumberFormatException nfe) {
            throw new IllegalArgumentException(
                    NLS.fmt("Value: {0} does not fit its type!", string));
        }
    }

    /**
     * Get object from the list of given values and the cardinality depending on
     * it.
     * <ul>
     * <li>If the cardinality is <code>0</code> a single value or the first one
     * will be returned. For example: "first", "second" + Cardinality: 0 Result:
     * "first".
     * <li>If the cardinality is <code>&gt; 0</code> array with length either the
     * cardinality or less will be returned.
     * <li>If the cardinality is <code>&lt; 0</code> a List containing at most
     * the absolute value of the cardinality values will be returned.
     * </ul>
     *
     * @param object the string array the values of the future object
     * @param cardinality symbolises the length of the array to be returned.
     * @param className the class name of the enumerations.
     * @return the object according to the cardinality.
     * @throws IllegalArgumentException
     *             if the array length is longer than the cardinality.
     */
    public static Object getEnumObject(
            final String[] object, final int cardinality, final String className) {
        // Cardinality 0 keeps only the first string and ignores the rest. An empty array fails
        // with ArrayIndexOutOfBoundsException.
        if (cardinality == 0) {
            return makeObject(object[0], AttributeDefinitionEx.ENUM, className);
        } else if (cardinality > 0) {
            // A positive cardinality is an upper bound on the array length: cardinality 3 accepts
            // up to three strings and rejects four.
            if (object.length > cardinality) {
                throw new IllegalArgumentException("Object length longer than " + cardinality);
            }
            // makeArr gets a class name and no bundle, so it loads the enum class with
            // Class.forName.
            return makeArr(object, AttributeDefinitionEx.ENUM, className);
        } else {
            // The negated length is compared with the negative cardinality. For cardinality -3,
            // four strings give -4 < -3 and are rejected, while three give -3 < -3, which is
            // false, so they pass.
            if (-object.length < cardinality) {
                throw new IllegalArgumentException("Object length longer than " + -cardinality);
            }
            // Each string is converted on its own by makeObject with the class name, so one bad
            // value aborts the whole list.
            final List<Object> toReturn = new ArrayList<Object>(object.length);
            for (int i = 0; i < object.length; i++) {
                toReturn.add(makeObject(object[i], AttributeDefinitionEx.ENUM, className));
            }
            return toReturn;
        }
    }

    /**
     * Returns an object based on the cardinality value,
     * by loading the enumerations class with the specified bundle.
     *
     * @param object the array of string values to convert to the wanted object.
     * @param cardinality the new object's type.
     * @param className the enumeration class name.
     * @param bundle the bundle, whose view class loader should be used
     * @return An enumeration, array of enumerations or a list of enumerations,
     *         or <code>null</code> if the bundle is <code>null</code>.
     */
    private static Object getEnumObject0(final String[] object, final int cardinality, final String className,
                                        final Bundle bundle) {
        // A null result tells the public overload to fall back to the conversion without a bundle.
        if (bundle == null) {
            return null;
        }
        // Same cardinality rules as the getEnumObject overload without a bundle, but each
        // conversion goes through the Configurable methods that take the bundle.
        if (cardinality == 0) {
            return Configurable.getEnum(className, bundle, object[0]);
        } else if (cardinality > 0) {
            if (object.length > cardinality) {
                throw new IllegalArgumentException("Object length longer than " + cardinality);
            }
            return Configurable.getEnumArray(className, bundle, object);
        }
        if (-object.length < cardinality) {
            throw new IllegalArgumentException("Object length longer than " + -cardinality);
        }
        return Configurable.getEnumCollection(className, bundle, object);
    }
    /**
     * Returns an object based on the cardinality value,
     * by loading the enumerations class with the specified bundle.
     *
     * @param object the array of string values to convert to the wanted object.
     * @param cardinality the new object's type.
     * @param className the enumeration class name.
     * @param bundle the bundle, whose view class loader should be used
     * @return An enumeration, array of enumerations or a list of enumerations.
     */
    public static Object getEnumObject(final String[] object, final int cardinality, final String className,
            final Bundle bundle) {
        // Any null from the bundle path, including the case of no bundle, leads to getEnumObject
        // without a bundle, which converts the same strings again.
        final Object result = getEnumObject0(object, cardinality, className, bundle);
        return result != null ? result : getEnumObject(object, cardinality,
                                        className);
    }

    /**
     * Get object from the list of given values and the cardinality depending on
     * it.
     * <ul>
     * <li>If the cardinality is <code>0</code> a single value or the first one
     * will be returned. For example: "first", "second" + Cardinality: 0 Result:
     * "first".
     * <li>If the cardinality is <code>&gt; 0</code> array with length either the
     * cardinality or less will be returned.
     * <li>If the cardinality is <code>&lt; 0</code> a List containing at most
     * the absolute value of the cardinality values will be returned.
     * </ul>
     *
     * @param object the string array the values of the future object
     * @param cardinality symbolises the length of the array to be returned.
     * @param syntax the data type of the values to be returned.
     * @return a single object, an array or a list of objects according to the
     *         cardinality.
     * @throws IllegalArgumentException
     *             if the array length is longer than the cardinality.
     */
    public static Object getRealObject(
        final String[] object, final int cardinality, final int syntax) {
        // Passes null syntaxes, so DICTIONARY with cardinality 0 ends in makeDictionary's "Null
        // syntaxes" exception.
        return getRealObject(object, cardinality, syntax, null);
    }

    /**
     * Get object from the list of given values and the cardinality depending on
     * it.
     * <ul>
     * <li>If the cardinality is <code>0</code> a single value or the first one
     * will be returned. For example: "first", "second" + Cardinality: 0 Result:
     * "first".
     * <li>If the cardinality is <code>&gt; 0</code> array with length either the
     * cardinality or less will be returned.
     * <li>If the cardinality is <code>&lt; 0</code> a List containing at most
     * the absolute value of the cardinality values will be returned.
     * </ul>
     *
     * @param object the string array the values of the future object
     * @param cardinality symbolizes the length of the array to be returned.
     * @param syntax the data type of the values to be returned.
     * @param syntaxes the data types of the dictionary values, used if the
     *            <code>syntax</code> param is the properties type
     * @return a single object, a dictionary, an array or a list of objects
     *         according to the cardinality.
     * @throws IllegalArgumentException
     *             if the array length is longer than the cardinality.
     */
    public static Object getRealObject(
    final String[] object, final int cardinality, final int syntax, final int[] syntaxes) {
        // Only cardinality 0 treats DICTIONARY as a dictionary, using the whole array as alternating
        // keys and values. Any other code takes object[0] alone.
        if (cardinality == 0) {
            // DICTIONARY holds key/value pairs
            if (syntax == AttributeDefinitionEx.DICTIONARY) {
                return makeDictionary(object, syntaxes);
            } else {
                // makeObject gets no class name here, so ENUM values are converted without an
                // enum class.
                return makeObject(object[0], syntax);
            }
        } else if (cardinality > 0) {
            if (object.length > cardinality) {
                throw new IllegalArgumentException("Object length longer than " + cardinality);
            }
            // makeArr is called without wrappers, so INTEGER gives an int[] rather than an
            // Integer[], and each element is trimmed first. Codes that makeArr does not list, such
            // as DICTIONARY, raise Unsupported type.
            return makeArr(object, syntax);
        } else {
            // Same length check as in getEnumObject: the list may hold at most -cardinality
            // values.
            if (-object.length < cardinality) {
                throw new IllegalArgumentException("Object length longer than " + (-cardinality));
            }
            // List elements come from makeObject, so they are wrapper objects and, unlike the
            // array branch, are not trimmed.
            final List<Object> toReturn = new ArrayList<Object>(object.length);
            for (int i = 0; i < object.length; i++) {
                toReturn.add(makeObject(object[i], syntax));
            }
            return toReturn;
        }
    }

    /**
     * Makers of the dictionaries.
     *
     * @param array the values to make the dictionary
     * @param syntaxes the types of the values.
     * @return the dictionary.
     * @throws IllegalArgumentException
     *             if the lengths of <code>array</code> and the
     *             <code>syntaxes</code> parameters does not agree.
     */
    public static Dictionary<String, Object> makeDictionary(final String[] array, final int[] syntaxes) {
        // With no enum classes, every value is converted with the two-argument makeObject.
        return makeDictionary(array, syntaxes, null);
    }

    /**
     * Makers of the dictionaries.
     *
     * @param array the values to make the dictionary
     * @param syntaxes the types of the values.
     * @param enumClasses enum classes for the values.
     * @return the dictionary.
     * @throws IllegalArgumentException
     *             if the lengths of <code>array</code> and the
     *             <code>syntaxes</code> parameters does not agree.
     */
    public static Dictionary<String, Object> makeDictionary(final String[] array, final int[] syntaxes,
                                                            final String[] enumClasses) {
        // A null bundle means enum values are resolved without a bundle.
        return makeDictionary(array, syntaxes, enumClasses, null);
    }

    /**
     * Makers of the dictionaries.
     *
     * @param array the values to make the dictionary
     * @param syntaxes the types of the values.
     * @param enumClasses enum classes for the values.
     * @param bundle the bundle, whose view class loader should be used
     * @return the dictionary.
     * @throws IllegalArgumentException
     *             if the lengths of <code>array</code> and the
     *             <code>syntaxes</code> parameters does not agree.
     */
    public static Dictionary<String, Object> makeDictionary(final String[] array, final int[] syntaxes,
                                                            final String[] enumClasses, final Bundle bundle) {
        // The array alternates keys and values, so it must be exactly twice as long as syntaxes,
        // and enumClasses, when given, needs one entry per pair. Example: syntaxes {3, 1} with
        // {"port", "80", "name", "x"} gives port = Integer 80 and name = "x".
        if (syntaxes == null) {
            throw new IllegalArgumentException("Null syntaxes");
        } else if (array == null) {
            throw new IllegalArgumentException("Null values");
        } else if (syntaxes.length * 2 != array.length || (enumClasses != null && enumClasses.length != syntaxes.length)) {
            throw new IllegalArgumentException("Wrong array length.");
        }
        // Hashtable rejects null keys and values, which is why null values are skipped below. A
        // null key paired with a non-null value still throws NullPointerException.
        final Dictionary<String, Object> dict = new Hashtable<String, Object>();
        for (int i = 0; i < syntaxes.length; i++) {
            // Pair i takes its value from index 2i + 1 and its type from syntaxes[i]. A repeated
            // key keeps the value of its last pair.
            if (array[2 * i + 1] != null) {
                dict.put(array[2 * i], enumClasses != null ? makeObject(array[2 * i + 1], syntaxes[i], enumClasses[i], bundle)
                                                           : makeObject(array[2 * i + 1], syntaxes[i]));
            }
        }
        return dict;
    }

    /**
     * Makers of the arrays.
     *
     * @param array the values from which the array to be made.
     * @param syntax the data type of the array elements.
     * @return the array with the elements of the given type.
     * @throws IllegalArgumentException if the values in the initial array are unable to fit the type. 
     */
    public static Object makeArr(final String[] array, final int syntax) {
        // Plain call: primitive arrays, no enum class and no bundle.
        return makeArr(array, syntax, null, null, false);
    }

    /**
     * Makers of the arrays.
     *
     * @param array the values from which the array to be made.
     * @param syntax the data type of the array elements.
     * @param usePrimitiveWrappers returns array of objects instead of of array of 
     *    primitives. This is useful when the array objects are to be assigned 
     *    to collections. 
     * @return the array with the elements of the given type or array of objects
     *    of wrapper classes for the primitive types.
     * @throws IllegalArgumentException if the values in the initial array are unable to fit the type. 
     */
    public static Object makeArr(final String[] array, final int syntax, boolean usePrimitiveWrappers) {
        return makeArr(array, syntax, null, null, usePrimitiveWrappers);
    }

    /**
     * Makers of the arrays.
     *
     * @param array the values from which the array to be made.
     * @param syntax the data type of the array elements.
     * @param className name of the enum class for the enums.
     * @return the array with the elements of the given type.
     * @throws IllegalArgumentException if the values in the initial array are unable to fit the type. 
     */
    public static Object makeArr(final String[] array, final int syntax, final String className) {
        // No bundle is passed, so an enum class is loaded with Class.forName.
        return makeArr(array, syntax, className, null, false);
    }

    /**
     * Makers of the arrays.
     *
     * @param array the values from which the array to be made.
     * @param syntax the data type of the array elements.
     * @param className name of the enum class for the enums.
     * @param usePrimitiveWrappers returns array of objects instead of of array of 
     *    primitives. This is useful for when the array objects are to be assign to 
     *    collections. 
     * @return the array with the elements of the given type or array of objects
     *    of wrapper classes for the primitive types.
     * 
     * @throws IllegalArgumentException if the values in the initial array are 
     *     unable to fit the type.
     */
    public static Object makeArr(final String[] array, final int syntax,
            final String className, boolean usePrimitiveWrappers) {
        return makeArr(array, syntax, className, null, usePrimitiveWrappers);
    }

    /**
     * Makers of the arrays.
     *
     * @param array the values from which the array to be made.
     * @param syntax the data type of the array elements.
     * @param className name of the enum class for the enums.
     * @param bundle loads the enum class.
     * @param usePrimitiveWrappers returns array of objects instead of of array of
     *    primitives. This is useful for when the array objects are to be assign to
     *    collections.
     * @return the array with the elements of the given type or array of objects
     *    of wrapper classes for the primitive types.
     * @throws IllegalArgumentException if the values in the initial array are
     *     unable to fit the type.
     */
    public static Object makeArr(final String[] array, final int syntax,
            final String className, final Bundle bundle, final boolean usePrimitiveWrappers) {
                // Stays null in the enum branch until Array.newInstance succeeds, which is how a
                // failed array creation is detected.
                Object result = null;
                // Every listed branch except the enum one returns from inside the switch. The enum
                // branch falls out when its class cannot be loaded or its array cannot be made,
                // and unlisted codes such as 100 also reach the final throw.
                switch (syntax) {
                    case AttributeDefinition.STRING:
                    case AttributeDefinition.PASSWORD:
                        // Strings and passwords need no conversion, so the same array object is
                        // returned rather than a copy.
                        return array;
                    case AttributeDefinition.LONG:
                        // The element class is either the wrapper or the primitive TYPE, so {" 1",
                        // "2"} becomes Long[] {1, 2} with wrappers and long[] {1, 2} without. Each
                        // element is trimmed before parsing. A null element throws
                        // NullPointerException, and a bad number throws NumberFormatException,
                        // which is an IllegalArgumentException.
                        result = Array.newInstance(usePrimitiveWrappers ? Long.class : Long.TYPE,
                                                   array.length);
                        for (int i = 0; i < array.length; i++) {
                            if (usePrimitiveWrappers) {
                                Array.set(result, i, new Long(array[i].trim()));
                            } else {
                                Array.setLong(result, i, Long.parseLong(array[i].trim()));
                            }
                        }
                        return result;
                    case AttributeDefinition.INTEGER:
                        result = Array.newInstance(usePrimitiveWrappers ? Integer.class
                                                                        : Integer.TYPE,
                                                    array.length);
                        for (int i = 0; i < array.length; i++) {
                            if (usePrimitiveWrappers) {
                                Array.set(result, i, new Integer(array[i].trim()));
                            } else {
                                Array.setInt(result, i, Integer.parseInt(array[i].trim()));
                            }
                        }
                        return result;
                    case AttributeDefinition.SHORT:
                        result = Array.newInstance(usePrimitiveWrappers ? Short.class 
                                                                        : Short.TYPE,
                                    array.length);
                        for (int i = 0; i < array.length; i++) {
                            if (usePrimitiveWrappers) {
                                Array.set(result, i, new Short(array[i].trim()));
                            } else {
                                Array.setShort(result, i, Short.parseShort(array[i].trim()));
                            }
                        }
                        return result;
                    case AttributeDefinition.CHARACTER:
                        result = Array.newInstance(usePrimitiveWrappers ? Character.class 
                                                                        : Character.TYPE,
                                    array.length);
                        char c;
                        for (int i = 0; i < array.length; i++) {
                            // Characters are not trimmed: an empty string becomes char 0 instead
                            // of an error, and " a" keeps the leading space.
                            c = array[i].length() > 0 ? array[i].charAt(0)
                                                      : 0;
                            if (usePrimitiveWrappers) {
                                Array.set(result, i, new Character(c));
                            } else {
                                Array.setChar(result, i, c);
                            }
                        }
                        return result;
                    case AttributeDefinition.BYTE:
                        result = Array.newInstance(usePrimitiveWrappers ? Byte.class 
                                                                        : Byte.TYPE,
                                    array.length);
                        for (int i = 0; i < array.length; i++) {
                            if (usePrimitiveWrappers) {
                                Array.set(result, i, new Byte(array[i].trim()));
                            } else {
                                Array.setByte(result, i, Byte.parseByte(array[i].trim()));
                            }
                        }
                        return result;
                    case AttributeDefinition.DOUBLE:
                        result = Array.newInstance(usePrimitiveWrappers ? Double.class 
                                                                        : Double.TYPE,
                                    array.length);
                        for (int i = 0; i < array.length; i++) {
                            if (usePrimitiveWrappers) {
                                Array.set(result, i, new Double(array[i].trim()));
                            } else {
                                Array.setDouble(result, i, Double.parseDouble(array[i]
                                    .trim()));
                            }
                        }
                        return result;
                    case AttributeDefinition.FLOAT:
                        result = Array.newInstance(usePrimitiveWrappers ? Float.class 
                                                                        : Float.TYPE,
                                    array.length);
                        for (int i = 0; i < array.length; i++) {
                            if (usePrimitiveWrappers) {
                                Array.set(result, i, new Float(array[i].trim()));
                            } else {
                                Array.setFloat(result, i, Float.parseFloat(array[i].trim()));
                            }
                        }
                        return result;
                    case AttributeDefinition.BOOLEAN:
                        result = Array.newInstance(usePrimitiveWrappers ? Boolean.class 
                                                                        : Boolean.TYPE,
                                    array.length);
                        for (int i = 0; i < array.length; i++) {
                            if (usePrimitiveWrappers) {
                                // Both paths follow Boolean parsing, so only "true" in any letter
                                // case, after trimming, gives true; everything else gives false.
                                Array.set(result, i, new Boolean(array[i].trim()));
                            } else {
                                Array.setBoolean(result, i, Boolean.parseBoolean(array[i].trim()));
                            }
                        }
                        return result;
                    case AttributeDefinitionEx.ENUM:
                        // The class lookup runs in a privileged block, so under a security manager
                        // only this code's permissions are checked. With a bundle the class comes
                        // from bundle.loadClass; otherwise it comes from Class.forName with this
                        // class's loader. Any failure yields null.
                        final Class<?> enumClass = AccessController.doPrivileged(new PrivilegedAction<Class<?>>() {
                            public Class<?> run() {
                                try {
                                    return bundle != null ? bundle.loadClass(className) : Class.forName(className);
                                } catch (final Exception e) {
                                    return null;
                                }
                            }
                        });
                        if (enumClass != null) {
                            try {
                                // If the loaded class cannot serve as an array component, the
                                // exception is dropped and result stays null, which leads to the
                                // Unsupported type throw.
                                result = Array.newInstance(enumClass, array.length);
                            } catch (final Exception e) {
                                // ignore
                            }
                            if (result != null) {
                                for (int i = 0; i < array.length; i++) {
                                    try {
                                        // A ConfigurationException for one value aborts the whole
                                        // array with an IllegalArgumentException naming the class
                                        // and that value.
                                        Array.set(result, i, Configurable.getEnum(enumClass, "", array[i], array[i]));
                                    } catch (final ConfigurationException e) {
                                        throw new IllegalArgumentException("Unsupported " + enumClass + " value " + array[i]);
                                    }
                                }
                                return result;
                            }
                        }
                }
                // Reached for unlisted codes, and for the enum branch when its class or array
                // could not be obtained.
                throw new IllegalArgumentException("Unsupported type: " + syntax); 
    }

    /**
     * Splits whole String into String array delimited by the given separators,
     * or by "," if none are given.
     *
     * @param toSplit input string
     * @param sep     delimiters in the input string
     * @return output array, or <code>null</code> if there are no tokens.
     */
    public static String[] stringToArray(final String toSplit, final String sep) {
        // Unlike the escaping overload, a null input returns null and empty tokens vanish. "a,,b"
        // gives {"a", "b"}, and "" or ",," give null because no token is counted.
        if (toSplit == null) {
            return null;
        }
        String[] result = null;
        // Each character of sep is a delimiter on its own, so ";," splits on either one. Tokens
        // are not trimmed.
        StringTokenizer st = new StringTokenizer(toSplit, sep != null ? sep : ",");
        int size = st.countTokens();
        if (size > 0) {
            result = new String[size];
            for (int i = 0; i < size; i++) {
                result[i] = st.nextToken();
            }
        }
        return result;
    }

    /**
     * Splits whole String into String array delimited by "," delimiter.
     * Trims the elements of the array.
     *
     * @param str input string
     * @return output array.
     */
    public static String[] stringToArray(final String str) {
        return stringToArray(str, true);
    }

    /**
     * Splits whole String into String array delimited by "," delimiter.
     * A backslash escapes the following character.
     *
     * @param str input string
     * @param trim if true trims the values of the array
     *             if false does not trim the values.
     * @return output array.
     */
    public static String[] stringToArray(final String str, final boolean trim) {
        String[] array = null;
        boolean escaped = false;
        if (str == null) {
            return array;
        }
        List<String> v = new ArrayList<String>();
        StringBuffer buffer = new StringBuffer(10);
        int count = str.length();

        // Walks the string once, treating a backslash as an escape for the next character: a\,b,c
        // gives {"a,b", "c"}, and two backslashes give one literal backslash. A backslash before
        // any other character is dropped, so \x gives "x".
        for (int i = 0; i < count; i++) {
            char ch = str.charAt(i);
            if (ch == '\\') {
                // A backslash that is itself escaped, or that is the last character, is kept as a
                // literal backslash so it is not lost.
                if (escaped || i == count - 1) {
                    buffer.append('\\');
                    escaped = false;
                } else {
                    escaped = true;
                }
            } else if (escaped || ch != ',') {
                buffer.append(ch);
                escaped = false;
            } else {
                // An unescaped comma closes the current value. Empty values are kept, so "a,,b"
                // gives {"a", "", "b"}.
                v.add(trim ? buffer.toString().trim() : buffer.toString());
                buffer = new StringBuffer(10);
            }
        }
        // The last value is always added, so a non-null input never gives an empty array: "" gives
        // {""} and "a," gives {"a", ""}. Trimming runs after unescaping, so an escaped leading
        // space is still removed.
        v.add(trim ? buffer.toString().trim() : buffer.toString());
        array = new String[v.size()];
        return v.toArray(array);
    }

    /**
     * Builds the value types of a DICTIONARY attribute from its default value, read as alternating
     * keys and values. Each key is passed to attribute.getType(String), and a result of 0 or less
     * becomes STRING. Example: defaults {"port", "80", "host", "h"}, where the port key reports 3 and
     * the host key 0, give {3, 1}. Returns null for other types and when there is no default
     * value. The result has one entry per pair, matching what makeDictionary expects for its
     * syntaxes.
     */
    public static int[] getValueTypes(AttributeDefinitionEx attribute) {
        if (attribute == null) {
            throw new IllegalArgumentException("Null attribute");
        }
        // only DICTIONARY carries key/value pairs in its default value
        if (attribute.getType() != AttributeDefinitionEx.DICTIONARY) {
            return null;
        }
        String[] values = attribute.getDefaultValue();
        if (values == null) {
            return null;
        }
        int[] syntaxes = new int[values.length / 2];
        // i steps over keys only, so i / 2 is the pair index. The defaults are expected to hold an
        // even number of entries.
        for (int i = 0; i < values.length; i += 2) {
            int type = attribute.getType(values[i]);
            syntaxes[i / 2] = type > 0 ? type : AttributeDefinition.STRING; 
        }
        return syntaxes;
    }
}
