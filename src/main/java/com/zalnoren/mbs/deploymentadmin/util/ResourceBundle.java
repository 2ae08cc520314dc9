/*
 * Turns an OSGi localization stream into an in-memory key/value table and answers lookups by key.
 * The constructor reads every byte into memory, parses the bytes with
 * LocalizationUtilities.readProperties and records the caller's name; getObject, getString and
 * getKeys then read that table.
 */
package com.zalnoren.mbs.deploymentadmin.util;

import com.zalnoren.util.propertiesfile.NLS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

public class ResourceBundle {
  /**
   * Left null when parsing throws; getObject then treats every key as missing, and getKeys returns
   * an empty enumeration.
   */
  protected Hashtable resources;

  private final String name;

  /**
   * @param name the name of the resource
   * @param is an InputStream with an OSGi localization file
   * @throws IOException if an I/O error occurs in the InputStream
   */
  public ResourceBundle(String name, InputStream is) throws IOException {
    byte[] bytes = getBytes(is);

    // Any exception from parsing is swallowed here, while an IOException from reading the stream
    // still reaches the caller.
    try {
      resources = LocalizationUtilities.readProperties(bytes);
    } catch (Exception e) {
    }
    this.name = name;
  }

  private byte[] getBytes(InputStream is) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int n;
    // Reads one byte at a time until -1 marks the end of the stream; the stream is left open for
    // the caller to close.
    while ((n = is.read()) != -1) {
      baos.write(n);
    }

    return baos.toByteArray();
  }

  /**
   * Get an object with a given key.
   * 
   * @param key the key for the object
   * @return the object with the given key.
   * @throws MissingResourceException if no value for the key is found.
   */
  public Object getObject(String key) {
    Object obj = null;
    if (resources != null)
      obj = resources.get(key);
    if (obj == null)
      throw new MissingResourceException(NLS.fmt(Messages.VALUE_NOT_FOUND,
          key), getClass().getName(), key);
    return obj;
  }

  /**
   * Return a string with a given key. The string is found by retrieving the
   * object with the given key and applying the toString() method on it.
   * 
   * @param key the key for the string
   * @return the string for the given key by applying toString() on the object
   * @throws MissingResourceException if no value for the key is found.
   */
  public String getString(String key) {
    return getObject(key).toString();
  }

  /**
   * Return all the keys.
   * 
   * @return all the keys as an enumeration
   */
  public Enumeration getKeys() {
    // Copies the keys into a new Vector, so the returned enumeration is a snapshot.
    Vector tmp = new Vector(10);
    if (resources != null) {
      Enumeration e = resources.keys();
      while (e.hasMoreElements())
        tmp.addElement(e.nextElement());
    }
    return tmp.elements();
  }

  /**
   * Get the resource name.
   * 
   * @return the resource name
   */
  public String getName() {
    return name;
  }
}
