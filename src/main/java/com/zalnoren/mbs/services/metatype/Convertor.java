/*
 * Converts between Java values and a flat text notation for metatype data: arrays as {a,b}, lists
 * as [a,b], dictionaries as <key,value,...>, and scalars as their toString text. objectToString
 * dispatches to per-container builders that escape each scalar through code(). Parsing goes
 * through stringToObject or the toArray helpers, which verify the bracket pair with
 * checkContainer, split the inner text with extractValues, and unescape single strings with
 * decode. Parsed values always come back as strings, so element types are not restored. Containers
 * do not nest, because an unescaped opening bracket inside a container is rejected.
 */
package com.zalnoren.mbs.services.metatype;

import com.zalnoren.util.propertiesfile.NLS;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Utility class for String to Object and vice versa conversions.
 * 
 */
public final class Convertor {

  //delimiters
  public static final char VALUE_DELIMITER = ',';

  public static final char BEGIN_ARRAY = '{';

  /**
   * code() never escapes closing brackets, and extractValues does not split on them. They
   * therefore matter only as the last character that checkContainer verifies.
   */
  public static final char END_ARRAY = '}';

  public static final char BEGIN_LIST = '[';

  public static final char END_LIST = ']';

  public static final char BEGIN_DICTIONARY = '<';

  public static final char END_DICTIONARY = '>';

  public static final char ESCAPE_CHARACTER = '\\';

  /**
   * This class cannot be instantiated.
   */
  private Convertor() {
  }

  /**
   * Creates string representation of an Object.
   * 
   * @param object - object
   * @return string representation of the object
   */
  public static String objectToString(Object object) {
    // A null argument fails here with NullPointerException before any type check. Arrays are
    // checked first, then List, then Dictionary; any other object must be a scalar type that
    // coreObjectToString accepts.
    Class<?> clazz = object.getClass();
    if (clazz.isArray()) {
      // it is array.
      if (clazz == String[].class)
        return stringArrayToString((String[]) object);
      else if (clazz.getComponentType().isPrimitive())
        return primitiveArrayToString(object);
      else if (clazz == Integer[].class || clazz == Long[].class || clazz == Float[].class || clazz == Double[].class
          || isEnum(clazz.getComponentType()))
        return stringObjectToString((Object[]) object);
      else
        throw new IllegalArgumentException("Unsupported type ".concat(clazz.getName()));
    } // it is not array
    else if (List.class.isAssignableFrom(clazz)) {
      return listToString((List) object);
    } else if (Dictionary.class.isAssignableFrom(clazz)) {
      return dictionaryToString((Dictionary) object);
    } else if (List.class.isAssignableFrom(clazz))
      return object.toString();
    else
      return coreObjectToString(object);
  }

  /**
   * Creates string representation of an String array.
   * 
   * @param arr - String array
   * @return string representation of the String arry
   */
  public static String stringArrayToString(String arr[]) {

    // A delimiter is written before each non-null element after index 0, and null elements add
    // nothing. For example, {"a", null, "b"} gives {a,b} and {"a", null} gives {a}.
    int size = arr.length;
    // Use moderate estimation for the capacity - some prime number times value length.
    StringBuffer result = new StringBuffer(size * 20);
    result.append(BEGIN_ARRAY);
    if (size > 0) {
      int i = 0;
      while (true) {
        if (arr[i] != null)
          result.append(code(arr[i]));
        if (++i == size)
          break;
        if (arr[i] != null)
          result.append(VALUE_DELIMITER);
      }
    }
    result.append(END_ARRAY);

    return result.toString();
  }

  /**
   * Creates string representation of an Object array (Integer, Long etc...).
   * 
   * @param arr - String array
   * @return string representation of the String array
   */
  public static String stringObjectToString(Object arr[]) {

    // Same loop as stringArrayToString, but elements are written with toString() and not passed
    // through code(), so no escaping is applied. For example, Integer[]{1, 2} gives {1,2}.
    int size = arr.length;
    // Use moderate estimation for the capacity - some prime number times value length.
    StringBuffer result = new StringBuffer(size * 20);
    result.append(BEGIN_ARRAY);
    if (size > 0) {
      int i = 0;
      while (true) {
        if (arr[i] != null)
          result.append(arr[i].toString());
        if (++i == size)
          break;
        if (arr[i] != null)
          result.append(VALUE_DELIMITER);
      }
    }
    result.append(END_ARRAY);

    return result.toString();
  }

  /**
   * Creates string representation of an primitive array.
   * 
   * @param obj - primitive array
   * @return string representation of the primitive array
   */
  public static String primitiveArrayToString(Object obj) {

    // Guards direct calls; objectToString only reaches this method for arrays with a primitive
    // component type.
    Class<?> clazz = obj.getClass();
    if (!clazz.isArray() || !clazz.getComponentType().isPrimitive())
      throw new IllegalArgumentException("Non primitive array.");
    int size = Array.getLength(obj);
    StringBuffer result = new StringBuffer(size * 5);
    result.append(BEGIN_ARRAY);
    if (size > 0) {
      int i = 0;
      while (true) {
        // Array.get boxes each element (int to Integer, char to Character), so coreObjectToString
        // accepts it. Unlike the object-array paths, no element is skipped and every pair is
        // separated; for example, new int[]{1, 2} gives {1,2}.
        Object value = Array.get(obj, i); 
        result.append(coreObjectToString(value)); // the method will call also code()
        if (++i == size)
          break;
        result.append(VALUE_DELIMITER);
      }
    }
    result.append(END_ARRAY);

    return result.toString();
  }

  /**
   * Creates string representation of a dictionary object.
   * 
   * @param dict - dictionary object
   * @return string representation of the dictionary
   */
  public static String dictionaryToString(Dictionary<?, ?> dict) {
    // Keys and values alternate in one flat sequence; a Hashtable {a=1} gives <a,1>. Pairs follow
    // the order of the dictionary's key enumeration.
    int size = dict.size();
    StringBuffer result = new StringBuffer(size * 50);
    result.append(BEGIN_DICTIONARY);
    if (size > 0) {
      int i = 0;
      Enumeration<?> keys = dict.keys();
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        // Any non-String key aborts the whole conversion with IllegalArgumentException.
        if (key instanceof String)
          result.append(code(key.toString()));
        else
          throw new IllegalArgumentException(NLS.fmt("Non String key", key));
        result.append(VALUE_DELIMITER);
        result.append(coreObjectToString(dict.get(key))); // the method will call also code()
        // Counting up to size keeps a trailing delimiter off the last pair.
        if (++i == size)
          break;
        result.append(VALUE_DELIMITER);
      }
    }
    result.append(END_DICTIONARY);

    return result.toString();
  }

  /**
   * Creates string representation of list object.
   * 
   * @param list - list object
   * @return string representation of the list
   */
  public static String listToString(List<?> list) {

    int size = list.size();
    StringBuffer result = new StringBuffer(size * 20);
    result.append(BEGIN_LIST);
    if (size > 0) {
      Class<?> expectedClazz = null;
      int i = 0;
      while (true) {
        // A null element makes coreObjectToString throw before getClass is reached.
        Object value = list.get(i);
        result.append(coreObjectToString(value)); // the method will call also code()
        // The first element fixes the expected class. A later element of any other class, even a
        // different Number type, aborts the conversion; for example, [1, 2L] fails on the Long.
        if (expectedClazz == null) {
          expectedClazz = value.getClass();
        } else if (!expectedClazz.equals(value.getClass()))
          throw new IllegalArgumentException("Vector must contain objects of the same type.");
        if (++i == size)
          break;
        result.append(VALUE_DELIMITER);
      }
    }
    result.append(END_LIST);

    return result.toString();
  }

  /**
   * Escapes special characters in strings representing core types.
   * 
   * @param obj - object to be escaped
   * @return escaped string representation of an object
   */
  public static String coreObjectToString(Object obj) {

    if (obj == null)
      throw new IllegalArgumentException("Null not allowed.");

    // Every accepted value goes through code(), so commas, opening brackets and backslashes inside
    // a String come out escaped. Enum constants are written with toString().
    if (obj instanceof Number // the method code() will fix all inner strings.
    		|| obj instanceof Boolean || obj instanceof Character
        || obj instanceof String || isEnum(obj.getClass()))
      return code(obj.toString());
    else
      throw new IllegalArgumentException("Not supported type ".concat(obj.getClass().getName()));
  }
  
  private static boolean isEnum(Class<?> clazz) {
    // Any Throwable from isEnum is caught and treated as not an enum, so the callers' type checks
    // reject such a value.
    try {
      return clazz.isEnum();
    } catch (Throwable t) {
      // treated as not an enum
    }
    return false;
  }

  /**
   * Converts a string to object.
   * 
   * @param str - string to be converted
   * @return object build from the string
   */
  public static Object stringToObject(String str) {

    // An empty string is returned unchanged. Otherwise only the first character selects the
    // parser. A scalar that code() escaped because it began with an opening bracket, such as \{x,
    // starts with the escape character and is therefore decoded, not parsed as a container.
    if (str.length() == 0) {
      return str;
    } else {
      switch (str.charAt(0)) {
        case BEGIN_DICTIONARY:
          return stringToDictionary(str);
        case BEGIN_LIST:
          return stringToList(str);
        case BEGIN_ARRAY:
          return stringToArray(str);
        default:
          return decode(str);
      }
    }
  }

  /**
   * Converts a string starting with a container symbol to an array of its values,
   * otherwise returns the decoded string. <p>
   * For a string that is not a container the result is equal to <code>decode(str)</code>.
   * 
   * @param str - string to be converted
   * @return object build from the string
   */
  public static Object toStringOrArray (String str) {
    // Unlike stringToObject, every container kind, a dictionary included, comes back as a flat
    // String[] of its items. A dictionary yields keys and values alternating, and the item count
    // is not checked to be even.
    if (str.length() == 0) {
      return str;
    } else {
      char terminator;
      switch (str.charAt(0)) {
      case BEGIN_DICTIONARY:
        terminator = END_DICTIONARY;
        break;
      case BEGIN_LIST:
        terminator = END_LIST;
        break;
      case BEGIN_ARRAY:
        terminator = END_ARRAY;
        break;
      default:    
        return decode(str);
      }
      // Only the first and last characters are verified, so {a] fails here while {a} passes;
      // extractValues then splits the inner text.
      checkContainer(str, Messages.MALFORMED_STRING, str.charAt(0), terminator);
      List<String> v = extractValues (str.substring (1, str.length() - 1));
      return v.toArray (new String[v.size()]);      
    }
  }
  
  /**
   * Converts a string representation of an array, a list or a dictionary to an array. 
   * @param str - string to be converted
   * @param containerChar - the character indicating the type of the represented structure:
   * array, list or dictionary
   * @return the generated array
   * @throws IllegalArgumentException if input value is not container type
   */
  public static String[] toArray (String str, char containerChar) {
    // The caller names the expected container, and the string must match it. For example,
    // toArray("<a,1>", '<') gives [a, 1], while toArray("<a>", '<') throws because a dictionary
    // needs an even number of items.
    String[] result = null;
    char terminator;

    switch (containerChar) {
    case BEGIN_ARRAY:
      terminator = END_ARRAY;
      break;
    case BEGIN_LIST:
      terminator = END_LIST;
      break;
    case BEGIN_DICTIONARY:
      terminator = END_DICTIONARY;
      break;
    default:    
      throw new IllegalArgumentException(Messages.NOT_CONTAINER.concat(str));        
    }
    
    checkContainer(str, Messages.MALFORMED_STRING, containerChar, terminator);
    List<String> v = extractValues (str.substring (1, str.length() - 1));
    result = v.toArray (new String[v.size()]);
    // for dictionary check the wrong length 
    if ((containerChar == BEGIN_DICTIONARY) && (result.length % 2 == 1)) {
      throw new IllegalArgumentException(Messages.NOT_DICTIONARY.concat(str));       
    }
    
    return result; 
  }

  /**
   * Converts an string to list.
   * 
   * @param str - string to be converted
   * @return List object build from the string
   */
  public static List<String> stringToList(String str) {

    // Items are already unescaped by extractValues. [] yields an empty list, and [a,] yields [a,
    // ""].
    checkContainer(str, Messages.NOT_VECTOR, BEGIN_LIST, END_LIST);

    return extractValues(str.substring(1, str.length() - 1));
  }

  /**
   * Converts an string to array.
   * 
   * @param str - string to be converted
   * @return array build from the string
   */
  public static String[] stringToArray(String str) {

    checkContainer(str, Messages.NOT_ARRAY, BEGIN_ARRAY, END_ARRAY);

    List<String> v = extractValues(str.substring(1, str.length() - 1));

    return v.toArray(new String[v.size()]);
  }

  /**
   * Converts an string to dictionary.
   * 
   * @param str - string to be converted
   * @return Dictionary object build from the string
   */
  public static Dictionary<String, String> stringToDictionary(String str) {

    // For example, <a,1,b,2> yields a Hashtable {a=1, b=2}. A repeated key keeps the later value,
    // and an odd item count such as <a> is rejected.
    checkContainer(str, Messages.NOT_DICTIONARY, BEGIN_DICTIONARY, END_DICTIONARY);

    int len = str.length();

    List<String> v = extractValues(str.substring(1, len - 1));

    len = v.size();
    if (len % 2 != 0)
      throw new IllegalArgumentException(Messages.NOT_DICTIONARY.concat(str));

    Dictionary<String, String> dict = new Hashtable<String, String>();
    // The index advances twice per pass, once in the key lookup and once in the for loop.
    for (int i = 0; i < len; i++)
      dict.put(v.get(i++), v.get(i));

    return dict;
  }

  // PRIVATE methods.

  /**
   * Escapes the characters ",", "{", "[", "&lt;" and "\" by prepending the backslash symbol.
   * 
   * @param str - string to be coded
   * @return escaped string
   */
  protected static String code(String str) {

    // Each of the five special characters gets a backslash in front. The switch falls through to
    // default, so every character, escaped or not, is appended once; for example, a,b{c becomes
    // a\,b\{c.
    int len = str.length();
    StringBuffer result = new StringBuffer(len + 5);  
    for (int i = 0; i < len; i++) {
      char c = str.charAt(i);
      
      switch (c) {
      case VALUE_DELIMITER:
      case BEGIN_ARRAY:
      case BEGIN_LIST:
      case BEGIN_DICTIONARY:
      case ESCAPE_CHARACTER:  
        result.append('\\');
      default:
      }
            
      result.append(c);
    }
    return result.toString();
  }

  /**
   * Removes the escape characters from the string.
   * 
   * @param str - string to be decoded
   * @return decoded string
   */
  protected static String decode(String str) {
    // Each backslash is dropped and escapes exactly the next character, which is copied as it is.
    // For example, a\,b becomes a,b and a\\b becomes a\b.
    int len = str.length();
    StringBuffer result = new StringBuffer(len);
    boolean isEscape = false;
    
    for (int i = 0; i < len; i++) {
      char ch = str.charAt(i);
      
      if (isEscape || ch != ESCAPE_CHARACTER) {
        result.append(ch);
        isEscape = false;
      } else {
        isEscape = true;
      }
    }
    
    return result.toString();
  }

  /**
   * Checks if the string represents some container.
   * 
   * @param str - string to be checked
   * @param errMsg - error message used to be thrown as IllegalArgumentException
   * @param fst - first character of the container
   * @param last - last character of the container
   */
  protected static void checkContainer(String str, String errMsg, char fst, char last) {

    // A string shorter than two characters cannot hold both brackets. This check also keeps the
    // substring(1, length - 1) calls that every caller makes afterwards within bounds.
    int len = str.length();
    if (len < 2 || str.charAt(0) != fst || str.charAt(len - 1) != last)
      throw new IllegalArgumentException(errMsg.concat(str));
  }

  /**
   * Extracts the values of the list, array or dictionary.
   * 
   * @param str - string to be extracted
   * @return list including all extracted values
   */
  private static List<String> extractValues(String str) {

    List<String> result = new ArrayList<String>();

    // Empty inner text means an empty container with no items. Any non-empty text yields at least
    // one item, because the final buffer is always added.
    if (str.length() == 0) {
      // Empty array or vector.
      return result;
    }

    // returnDelims is true, so each delimiter arrives as its own one-character token. Closing
    // brackets are not delimiters and stay inside the value text.
    StringTokenizer tokenizer = new StringTokenizer(str, new String(new char[] { ESCAPE_CHARACTER, BEGIN_ARRAY, BEGIN_DICTIONARY,
        BEGIN_LIST, VALUE_DELIMITER }), true);

    boolean isEscape = false;
    StringBuffer buffer = new StringBuffer();
    // Trace for a\,b,c: the tokens a, \, ',', b, ',', c give the items "a,b" and "c".
    while (tokenizer.hasMoreTokens()) {

      String token = tokenizer.nextToken();
      // A one-character token is either a delimiter or a one-letter value; the default branch
      // handles the latter.
      if (token.length() == 1) {
        // it is a char.
        char ch = token.charAt(0);
        switch (ch) {
          case VALUE_DELIMITER:
          case BEGIN_ARRAY:
          case BEGIN_LIST:
          case BEGIN_DICTIONARY:
            // An escaped delimiter or opening bracket becomes literal text. An unescaped comma
            // ends the current item. An unescaped opening bracket is rejected, because nested
            // containers are not parsed.
            if (isEscape) {
              buffer.append(ch);
              isEscape = false;
            } else if (ch == VALUE_DELIMITER) {
              result.add(buffer.toString());
              
              buffer.setLength(0);
              buffer.ensureCapacity(16);
            } else
              throw new IllegalArgumentException(Messages.BAD_FORMAT.concat(str));
            break;
          // A doubled backslash yields one literal backslash and clears the flag.
          case ESCAPE_CHARACTER:
            if (isEscape)
            	buffer.append(ch);
            isEscape = !isEscape;
            break;
          
          default:
            // An escape may only precede one of the special characters; for example, \x throws.
            if (isEscape)
              throw new IllegalArgumentException(Messages.BAD_FORMAT.concat(str));
            buffer.append(token);
        }
      } else {
        // A multi-character token after an escape is also rejected.
        if (isEscape)
          throw new IllegalArgumentException(Messages.BAD_FORMAT.concat(str));
        buffer.append(token);
      }
    } // while (tokenizer.hasMoreTokens())

    // A trailing unmatched backslash, as in a\, is a format error.
    if (isEscape) {
      throw new IllegalArgumentException(Messages.BAD_FORMAT.concat(str));
    }

    // The text after the last unescaped comma is always an item, so a trailing comma yields a
    // final empty string.
    result.add(buffer.toString());

    return result;
  }
}
