/*
 * Wraps the serialized XML bytes. getXML decodes them as UTF-8 once and caches the string, falling
 * back to the platform charset. getInputStream gives a new stream over a fresh copy of the bytes
 * on every call.
 */
package com.zalnoren.mbs.services.metatype;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class MetaDataXMLResource {
    
  private ByteArrayOutputStream baos;
  private String xml;
  
  MetaDataXMLResource(ByteArrayOutputStream baos) {
    this.baos = baos;
  }
  
  public synchronized String getXML() {
    if (xml == null) {
      try {
        xml = new String(baos.toByteArray(), "UTF-8"); 
      } catch (UnsupportedEncodingException e) {
        xml = new String(baos.toByteArray());
      }
    }
    return xml;
  }
  
  public InputStream getInputStream() {
    return new ByteArrayInputStream(baos.toByteArray());
  }
}
