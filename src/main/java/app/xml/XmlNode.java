/*
 * Builds a tree of elements from XML read with Android's pull parser. A public parse or load call
 * clears this node, skips to the first start tag and fills the node from that element, recursing
 * into a new node for each child element. The node is then reused as the document's root, and its
 * lookups find children by tag and attributes by name.
 */
package app.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An element of a parsed XML document: its tag, attributes, text and child elements. parse() and
 * load() read a whole document into this node, which then stands for the document's root element.
 */
public class XmlNode {
    /**
     * Stays null if the document has no start tag, because read() clears it first and then finds
     * no element.
     */
    public String tag;
    public String text;
    public String value;
    public final HashMap<String, String> attributes = new HashMap<>();
    public final ArrayList<XmlNode> children = new ArrayList<>();

    /**
     * Wraps the string in a reader so the string and stream inputs share read().
     */
    public void parse(String xml) throws XmlPullParserException, IOException {
        parse(new StringReader(xml));
    }

    public void parse(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work out the encoding from the stream itself.
        parser.setInput(inputStream, null);
        read(parser);
    }

    public void load(InputStream inputStream) throws XmlPullParserException, IOException {
        parse(inputStream);
    }

    private void parse(Reader reader) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        read(parser);
    }

    private void read(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Clears this node before reading, so a second parse or load replaces the earlier tree
        // instead of adding to it.
        release();
        int event = parser.getEventType();
        // Moves past the document start, processing instructions and anything else before the
        // first element. An empty document reaches END_DOCUMENT and leaves the node cleared.
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
            event = parser.next();
        }
        if (event == XmlPullParser.START_TAG) {
            readElement(parser);
        }
    }

    /** Reads the element the parser stands on, up to and including its end tag. */
    private void readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        tag = parser.getName();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder content = new StringBuilder();
        int event;
        // Each nested readElement call consumes its child's end tag, so the END_TAG that ends this
        // loop is this element's own.
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                XmlNode child = new XmlNode();
                child.readElement(parser);
                children.add(child);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                content.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // Text runs around child elements are joined and trimmed only at the ends. For example,
        // "<a> x <b/> y </a>" gives " x " + " y " = " x  y ", which becomes "x  y".
        text = content.toString().trim();
        value = text;
    }

    /** The first child element with this tag, or null. */
    public XmlNode getChild(String name) {
        // name.equals is called, so a null name throws a NullPointerException. Duplicate tags
        // return the earliest child.
        for (XmlNode child : children) {
            if (name.equals(child.tag)) {
                return child;
            }
        }
        return null;
    }

    public XmlNode child(String name) {
        return getChild(name);
    }

    public boolean hasChild(String name) {
        return getChild(name) != null;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public String attribute(String name) {
        return attributes.get(name);
    }

    public String attr(String name) {
        return attributes.get(name);
    }

    public void release() {
        tag = null;
        text = null;
        value = null;
        attributes.clear();
        children.clear();
    }
}
