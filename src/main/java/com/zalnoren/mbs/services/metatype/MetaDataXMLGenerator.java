/*
 * Serializes metatype object class definitions into XML in one of two layouts, the OSGi metatype
 * layout or a proprietary one, chosen once per instance by the isOsgi flag. Two lazily created
 * shared instances exist, one per layout. Each public serialize call gets an XMLAppender, begins
 * it with the layout flag, and writes each definition through appendOCD, which picks the
 * layout-specific writer. It then finishes the appender into a MetaDataXMLResource. All private
 * helpers write to the appender field, which is replaced on every call, so the public methods are
 * synchronized to keep two calls on one instance from swapping the appender mid-document.
 */
package com.zalnoren.mbs.services.metatype;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;

import org.osgi.service.metatype.AttributeDefinition;
import org.osgi.service.metatype.MetaTypeProvider;
import org.osgi.service.metatype.ObjectClassDefinition;

public class MetaDataXMLGenerator {

  /**
   * Replaced at the start of each serialize call; helpers may only run after begin has been called
   * on it and before finish.
   */
  private XMLAppender appender;
  /**
   * True selects OSGi element names, attribute-based fields and capitalized type names; false
   * selects the proprietary element layout.
   */
  private boolean isOsgi;

  private static MetaDataXMLGenerator osgi;
  private static MetaDataXMLGenerator bosch;

  public static MetaDataXMLGenerator getInstanceInOSGiFormat() {
    if (osgi == null) {
      osgi = new MetaDataXMLGenerator(true);
    }
    return osgi;
  }

  public static MetaDataXMLGenerator getInstanceInProprietaryFormat() {
    if (bosch == null) {
      bosch = new MetaDataXMLGenerator(false);
    }
    return bosch;
  }

  private MetaDataXMLGenerator(boolean osgi) {
    this.isOsgi = osgi;
  }

  /**
   * Pids are looked up one by one with the same locale. A null pids array, or pids for which the
   * provider returns no definition, yield a document with no definitions. Icons are never written
   * by this path.
   */
  public synchronized MetaDataXMLResource serializeMetatypeProvider(MetaTypeProvider provider, String locale, String... pids) throws IOException {
    if (provider == null) {
      throw new IllegalArgumentException("Provider is null");
    }

    appender = XMLAppender.getInstance();
    appender.begin(isOsgi);

    if (pids != null) {
      // serialize ocd's for the requested pids
      for (String pid : pids) {
        ObjectClassDefinition ocd = provider.getObjectClassDefinition(pid, locale);
        if (ocd != null) {
          appendOCD(ocd, null);
        }
      }
    }
    return appender.finish();
  }

  /**
   * Icons map an icon size to a resource string; null writes no icon entries.
   */
  public synchronized MetaDataXMLResource serializeObjectClassDefinition(ObjectClassDefinition ocd, Map<Integer, String> icons) throws IOException {
    if (ocd == null) {
      throw new IllegalArgumentException("Object class definition is null");
    }
    appender = XMLAppender.getInstance();
    appender.begin(isOsgi);
    appendOCD(ocd, icons);
    return appender.finish();
  }


  private void appendOCD(ObjectClassDefinition ocd, Map<Integer, String> icons) throws IOException {
    if (isOsgi) {
      appendOSGiOCD(ocd, icons);
    } else {
      appendBoschOCD(ocd, icons);
    }
  }

  private void appendBoschElement(String key, String value, int indent) throws IOException {
    if (value != null) {
      appender.indent(indent);
      appender.writeStartElement(key);
      appender.text(value);
      appender.writeEndElement();
      appender.nl();
    }
  }

  private void appendBoschOCD(ObjectClassDefinition ocd, Map<Integer, String> icons) throws IOException {
    appender.nl();
    appender.indent(1);
    appender.writeStartElement("objectclass");

    // Only extended definitions carry modifiers; each key whose value is non-null becomes an
    // attribute of the objectclass element, and keys with null values are dropped.
    if (ocd instanceof ObjectClassDefinitionEx) {
      String[] modifiers = ((ObjectClassDefinitionEx) ocd).getModifierKeys();
      if (modifiers != null) {
        for (String mod : modifiers) {
          String value = ((ObjectClassDefinitionEx) ocd).getModifier(mod);
          if (value != null) {
            appender.attribute(mod, value);
          }
        }
      }
    }
    appender.nl();

    appendBoschElement("id", ocd.getID(), 2);
    appendBoschElement("name", ocd.getName(), 2);
    appendBoschElement("description", ocd.getDescription(), 2);

    // Definitions are written in the fixed order required, optional, input, output, each tagged
    // with its modifier, so a reader can rebuild the groups.
    appendBoschADs(ocd.getAttributeDefinitions(ObjectClassDefinition.REQUIRED), "req");
    appendBoschADs(ocd.getAttributeDefinitions(ObjectClassDefinition.OPTIONAL), "opt");
    appendBoschADs(ocd.getAttributeDefinitions(ObjectClassDefinitionEx.INPUT), "in");
    appendBoschADs(ocd.getAttributeDefinitions(ObjectClassDefinitionEx.OUTPUT), "out");
    // In this layout the size is an attribute and the resource is the element text, the reverse of
    // the OSGi Icon element.
    if (icons != null) {
      for (Map.Entry<Integer, String> entry : icons.entrySet()) {
        appender.indent(2);
        appender.writeStartElement("icon");
        appender.attribute("size", entry.getKey().toString());
        appender.text(entry.getValue());
        appender.writeEndElement();
        appender.nl();
      }
    }
    appender.indent(1);
    appender.writeEndElement();
    appender.nl();
  }


  /**
   * Id and name are always written as attributes, while description is written only when non-null.
   * Icons come before attributes, and only the required and optional groups are written, so input
   * and output definitions are absent from this layout.
   */
  private void appendOSGiOCD(ObjectClassDefinition ocd, Map<Integer, String> icons) throws IOException {
    appender.nl();
    appender.indent(1);
    appender.writeStartElement("OCD");
    appender.attribute("id", ocd.getID());
    appender.attribute("name", ocd.getName());
    String description = ocd.getDescription();
    if (description != null) {
      appender.attribute("description", description);
    }
    appender.nl();

    if (icons != null) {
      for (Map.Entry<Integer, String> entry : icons.entrySet()) {
        appender.indent(2);
        appender.writeStartElement("Icon");
        appender.attribute("resource", entry.getValue());
        appender.attribute("size", entry.getKey().toString());
        appender.writeEndElement();
        appender.nl();
      }
    }

    AttributeDefinition[] req = ocd.getAttributeDefinitions(ObjectClassDefinition.REQUIRED);
    AttributeDefinition[] opt = ocd.getAttributeDefinitions(ObjectClassDefinition.OPTIONAL);
    if (req != null) {
      for (AttributeDefinition ad : req) {
        appendOSGiAD(ad, true);
        appender.nl();
      }
    }

    if (opt != null) {
      for (AttributeDefinition ad : opt) {
        appendOSGiAD(ad, false);
        appender.nl();
      }
    }
    appender.indent(1);
    appender.writeEndElement(); // end OCD
    appender.nl();
    appender.nl();
  }

  private void appendBoschADs(AttributeDefinition[] ads, String modifier) throws IOException {
    if (ads != null) {
      for (AttributeDefinition ad : ads) {
        appendBoschAD(ad, modifier);
        appender.nl();
      }
    }
  }

  /**
   * The caller adds the newline after the closing tag; this method does not end with one.
   */
  private void appendBoschAD(AttributeDefinition ad, String modifier) throws IOException {
    appender.indent(2);
    appender.writeStartElement("attribute");

    appender.attribute("modifier", modifier);
    appender.nl();

    appendBoschElement("id", ad.getID(), 3);
    appendBoschElement("name", ad.getName(), 3);
    appendBoschElement("description", ad.getDescription(), 3);
    // The type is written as an entity-style reference, for example a LONG attribute gives the
    // text "&long;".
    appendBoschElement("type", '&' + getAttributeType(ad.getType()) + ';', 3);
    appendBoschElement("cardinality", String.valueOf(ad.getCardinality()), 3);

    String[] defVal = ad.getDefaultValue();
    if (defVal != null) {
      appender.indent(3);
      appender.writeStartElement("value");
      // Any cardinality beyond plus or minus one writes an array. For example, cardinality -5 with
      // defaults {"a","b"} gives two scalar elements. Cardinality 0 or 1 writes only the first
      // default, or an empty scalar if the array is empty.
      if (Math.abs(ad.getCardinality()) > 1) {
        appender.nl();
        appender.indent(4);
        appender.writeStartElement("array");
        appender.nl();
        for (String val : defVal) {
          appendBoschElement("scalar", val, 5);
        }
        appender.indent(4);
        appender.writeEndElement();
        appender.nl();
      } else {
        appender.nl();
        appendBoschElement("scalar", (defVal.length > 0) ? defVal[0] : "", 4);
      }
      appender.indent(3);
      appender.writeEndElement();
      appender.nl();
    }

    // Only extended attribute definitions carry properties; each entry with a non-null value
    // becomes a key element with name and value attributes from toString.
    Dictionary<String, ?> properties = (ad instanceof AttributeDefinitionEx) ? ((AttributeDefinitionEx) ad).getProperties() : null;
    if (properties != null) {
      Enumeration<String> keys = properties.keys();
      while (keys.hasMoreElements()) {
        String key = keys.nextElement();
        Object value = properties.get(key);
        if (value != null) {
          appender.indent(3);
          appender.writeStartElement("key");
          appender.attribute("name", key);
          appender.attribute("value", value.toString());
          appender.writeEndElement();
          appender.nl();
        }
      }
    }

    appender.indent(2);
    appender.writeEndElement();
  }


  /**
   * Required attributes carry no required attribute at all; only optional ones are marked
   * required="false".
   */
  private void appendOSGiAD(AttributeDefinition ad, boolean required) throws IOException {
    appender.indent(2);
    appender.writeStartElement("AD");
    appender.attribute("id", ad.getID());
    appender.attribute("type", getAttributeType(ad.getType()));

    String name = ad.getName();
    if (name != null) {
      appender.attribute("name", name);
    }
    String description = ad.getDescription();
    if (description != null) {
      appender.attribute("description", description);
    }
    appender.attribute("cardinality", String.valueOf(ad.getCardinality()));

    if (!required) {
      appender.attribute("required", Boolean.FALSE.toString());
    }

    // Each default is escaped and joined with commas. For example, {"a,b", " x", "c\d"} becomes
    // "a\,b,\ x,c\\d". An empty array gives an empty default attribute, because there is no
    // trailing comma to strip.
    String[] defs = ad.getDefaultValue();
    if (defs != null) {
      StringBuilder sb = new StringBuilder();
      for (String entry : defs) {
        // escape backslashes first, then commas and leading/trailing spaces
        entry = entry.replace("\\", "\\\\").replaceAll(",", "\\\\,").
                replaceAll("^ ", "\\\\ ").
                replaceAll(" $", "\\\\ ");
        sb.append(entry).append(',');
      }
      if (sb.length() > 0) {
        // remove the last ,
        sb.setLength(sb.length() - 1);
      }
      appender.attribute("default", sb.toString());
    }

    // The minValue and maxValue property keys are mapped to the min and max attributes.
    Dictionary<String, ?> props = (ad instanceof AttributeDefinitionEx) ? ((AttributeDefinitionEx) ad).getProperties() : null;
    if (props != null) {
      Object minimum = props.get("minValue");
      if (minimum != null) {
        appender.attribute("min", minimum.toString());
      }

      Object maximum = props.get("maxValue");
      if (maximum != null) {
        appender.attribute("max", maximum.toString());
      }
    }

    String[] optionValues = ad.getOptionValues();
    String[] optionLabels = ad.getOptionLabels();
    // Labels and values are paired by index, so the values array is read once per label. With
    // options present the end tag starts on a new line.
    if (optionLabels != null) {
      for (int i = 0; i < optionLabels.length; i++) {
        appender.nl();
        appender.indent(3);
        appender.writeStartElement("Option");
        appender.attribute("label", optionLabels[i]);
        appender.attribute("value", optionValues[i]);
        appender.writeEndElement();
      }
      appender.nl();
    }
    appender.writeEndElement();
  }


  /**
   * Unknown type codes fall back to the string type. Code 100 maps to dictionary in both layouts,
   * and PASSWORD differs between them.
   */
  private String getAttributeType(int type) {
    switch (type) {
      case AttributeDefinition.STRING:
        return isOsgi ? "String" : "string";
      case AttributeDefinition.LONG:
        return isOsgi ? "Long" : "long";
      case AttributeDefinition.INTEGER:
        return isOsgi ? "Integer" : "int";
      case AttributeDefinition.SHORT:
        return isOsgi ? "Short" : "short";
      case AttributeDefinition.CHARACTER:
        return isOsgi ? "Character" : "char";
      case AttributeDefinition.BYTE:
        return isOsgi ? "Byte" : "byte";
      case AttributeDefinition.DOUBLE:
        return isOsgi ? "Double" : "double";
      case AttributeDefinition.FLOAT:
        return isOsgi ? "Float" : "float";
      case AttributeDefinition.BOOLEAN:
        return isOsgi ? "Boolean" : "boolean";
      case AttributeDefinition.PASSWORD:
        // different types in OSGi and proprietary format: Password and dictionary
        return isOsgi ? "Password" : "dictionary";
      case AttributeDefinitionEx.DICTIONARY:
        // proprietary dictionary type
        return "dictionary";
      default:
        return isOsgi ? "String" : "string";
    }

  }

}
