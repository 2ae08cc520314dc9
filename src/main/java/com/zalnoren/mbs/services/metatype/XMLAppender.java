/*
 * Writes metatype XML into an in-memory byte buffer, either through a StAX XMLStreamWriter or,
 * when none can be created, through an XmlSerializer. getInstance picks the backend, and each
 * write method checks whether xmlWriter is set to decide which one receives the call. Errors from
 * the StAX writer are rethrown as MetaDataSerializationException. Callers start with begin, which
 * opens the root element, then write elements, attributes and text in document order. They end
 * with finish, which closes the document and wraps the collected bytes in a MetaDataXMLResource.
 */
package com.zalnoren.mbs.services.metatype;

import com.zalnoren.util.xml.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

class XMLAppender {
    private static final String XMLNS = "xmlns";
    /**
     * Exactly one of xmlWriter and serializer is set, because each private constructor fills only
     * one of them. xmlWriter is stored as Object and cast to XMLStreamWriter at each use.
     */
    private Object xmlWriter;
    private XmlSerializer serializer;
    private ByteArrayOutputStream bufferOS;
    /**
     * All output passes through this PrintWriter, and its characters reach bufferOS only when it
     * is flushed, which finish does.
     */
    private PrintWriter buffer;

    static XMLAppender getInstance() {
        ByteArrayOutputStream bufferOS = new ByteArrayOutputStream();
        // Encoded as UTF-8, the encoding XML readers assume and getXML decodes with.
        PrintWriter buffer = new PrintWriter(new OutputStreamWriter(bufferOS, StandardCharsets.UTF_8));
        // Any Throwable, including errors from a missing StAX implementation, falls through to the
        // serializer, which reuses the same buffer.
        try {
            XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(buffer);
            return new XMLAppender(writer, bufferOS, buffer);
        } catch (Throwable t) {
            // StAX not available, fall back to the serializer
        }
        XmlSerializer serializer = new XmlSerializer();
        serializer.setOutput(buffer);
        return new XMLAppender(serializer, bufferOS, buffer);
    }

    private XMLAppender(Object xmlWriter, ByteArrayOutputStream bufferOS, PrintWriter buffer) {
        this.xmlWriter = xmlWriter;
        this.bufferOS = bufferOS;
        this.buffer = buffer;
    }
    private XMLAppender(XmlSerializer serializer, ByteArrayOutputStream bufferOS, PrintWriter buffer) {
        this.serializer = serializer;
        this.bufferOS = bufferOS;
        this.buffer = buffer;
    }

    /**
     * The root element is left open here; finish is what ends it.
     */
    void begin(boolean isOsgi) throws IOException {
        writeStartDocument();
        nl();
        if (isOsgi) {
            writeStartElement("metatype", "MetaData", "http://www.osgi.org/xmlns/metatype/v1.3.0");
            // A StAX writeStartElement with a prefix does not declare the namespace, so this call
            // writes the xmlns:metatype declaration for that backend; the serializer has already
            // written it with the start tag.
            if (xmlWriter != null)
                writeNamespace("metatype", "http://www.osgi.org/xmlns/metatype/v1.3.0");
            writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
            attribute("xsi", "http://www.w3.org/2001/XMLSchema-instance",
                      "schemaLocation", "metatype http://www.osgi.org/xmlns/metatype/v1.3.0/metatype.xsd");
            nl();
        } else
            writeStartElement("metatype-provider");

    }

    MetaDataXMLResource finish() throws IOException {
        if (xmlWriter != null) {
            // Errors while ending the StAX document are ignored here, unlike in the other write
            // methods.
            try {
                ((XMLStreamWriter) xmlWriter).writeEndDocument();
                ((XMLStreamWriter) xmlWriter).close();
            } catch (Exception e) {
                // ignore
            }
        } else {
            serializer.endTag();
            serializer.endDocument();
        }
        // The PrintWriter may still hold characters; flushing pushes them into bufferOS before it
        // is wrapped.
        buffer.flush();
        return new MetaDataXMLResource(bufferOS);
    }

    void writeStartDocument() throws IOException {
        if (xmlWriter != null) {
            try {
                ((XMLStreamWriter) xmlWriter).writeStartDocument();
            } catch (Exception e) {
                throw new MetaDataSerializationException("Error writing document start tags", e);
            }
        } else
            serializer.startDocument(null, true);
    }

    void writeStartElement(String name) throws IOException {
        writeStartElement(null, name, null);
    }

    /**
     * The StAX backend writes a prefixed element only when both prefix and uri are given, and
     * writes the bare name otherwise. The serializer backend builds prefix:name itself and adds an
     * xmlns:prefix attribute whenever a prefix is given.
     */
    void writeStartElement(String prefix, String name, String uri) throws IOException {
        if (xmlWriter != null) {
            try {
                if (prefix != null && uri != null) {
                    ((XMLStreamWriter) xmlWriter).writeStartElement(prefix, name, uri);
                } else {
                    ((XMLStreamWriter) xmlWriter).writeStartElement(name);
                }
            } catch (Exception e) {
                throw new MetaDataSerializationException("Error writing start element " + name, e);
            }
        } else {
            StringBuffer sb = new StringBuffer();
            if (prefix != null) {
                sb.append(prefix);
                sb.append(':');
            }
            sb.append(name);
            serializer.startTag(sb.toString());
            if (prefix != null)
                serializer.attribute(XMLNS + ":" + prefix, uri);
        }
    }

    void writeNamespace(String namespace, String value) throws IOException {
        if (xmlWriter != null) {
            try {
                ((XMLStreamWriter) xmlWriter).writeNamespace(namespace, value);
            } catch (Exception e) {
                throw new MetaDataSerializationException("Error writing namespace " + namespace, e);
            }
        } else
            serializer.attribute(XMLNS + ":" + namespace, value);
    }

    void attribute(String name, String value) throws IOException {
        attribute(null, null, name, value);
    }

    void attribute(String prefix, String uri, String name, String value) throws IOException {
        if (xmlWriter != null) {
            try {
                if (prefix != null && uri != null) {
                    ((XMLStreamWriter) xmlWriter).writeAttribute(prefix, uri, name, value);
                } else {
                    ((XMLStreamWriter) xmlWriter).writeAttribute(name, value);
                }
            } catch (Exception e) {
                throw new MetaDataSerializationException("Error writing attibute", e);
            }
        } else {
            StringBuffer sb = new StringBuffer();
            if (prefix != null) {
                sb.append(prefix);
                sb.append(':');
            }
            sb.append(name);
            serializer.attribute(sb.toString(), value);
        }
    }

    void text(String text) throws IOException {
        if (xmlWriter != null) {
            try {
                ((XMLStreamWriter) xmlWriter).writeCharacters(text);
            } catch (Exception e) {
                throw new MetaDataSerializationException("Error writign xml data", e);
            }
        } else
            serializer.text(text);
    }

    void nl() throws IOException {
        text("\n");
    }

    /**
     * Indentation is written as text content, one tab per level, so indent(2) adds two tab
     * characters.
     */
    void indent(int indent) throws IOException {
        for (int i = 0; i < indent; i++) {
            text("\t");
        }
    }

    void writeEndElement() throws IOException {
        if (xmlWriter != null) {
            try {
                ((XMLStreamWriter) xmlWriter).writeEndElement();
            } catch (Exception e) {
                throw new MetaDataSerializationException("Error closing element", e);
            }
        } else
            serializer.endTag(null);
    }
}
