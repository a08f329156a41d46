/*
 * Contract for turning a parsed XML node into a result of type T.
 */
package app.registration;

import app.xml.XmlNode;

public interface XmlMapper<T extends Object> {
    T map(XmlNode xmlNode);
}
