/*
 * Routes each android.util.Xml.parse overload into one private method, which builds a new
 * namespace-aware SAX reader on every call and drives the given handler with it. Input and
 * parser-setup failures reach the caller as a SAXException.
 */
package testsupport;

import android.util.Xml;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Robolectric has no native Expat library for android.util.Xml's SAX parsing: this shadow parses
 * with the JVM's namespace-aware SAX parser instead (registered in robolectric.properties).
 */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    protected static void parse(String xml, ContentHandler contentHandler) throws org.xml.sax.SAXException {
        parse(new InputSource(new StringReader(xml)), contentHandler);
    }

    @Implementation
    protected static void parse(Reader in, ContentHandler contentHandler) throws java.io.IOException, org.xml.sax.SAXException {
        parse(new InputSource(in), contentHandler);
    }

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
            throws java.io.IOException, org.xml.sax.SAXException {
        InputSource source = new InputSource(in);
        // Enum names use underscores where charset names use hyphens, so UTF_8 becomes "UTF-8" and
        // ISO_8859_1 becomes "ISO-8859-1"; a null encoding throws here.
        source.setEncoding(encoding.name().replace('_', '-'));
        parse(source, contentHandler);
    }

    private static void parse(InputSource source, ContentHandler contentHandler) throws org.xml.sax.SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without namespace awareness the reader may pass empty URIs and local names to
            // startElement.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(contentHandler);
            reader.parse(source);
        } catch (java.io.IOException | javax.xml.parsers.ParserConfigurationException e) {
            // The original exception stays reachable through getException(), and wrapping lets the
            // String overload declare SAXException alone.
            throw new org.xml.sax.SAXException(e);
        }
    }
}
