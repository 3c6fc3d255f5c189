/*
 * Replays SAX-style element and text callbacks as markup through an XmlWriter, after the
 * constructor writes a declaration that names UTF-8. startDocument and endDocument produce no
 * output.
 */
package com.quaviza.xml;

import android.text.TextUtils;

import com.quaviza.util.XmlWriter;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.Attributes;

public class XmlWriterHandler
{
  XmlWriter writer = null;
  String currentElement = "";

  public XmlWriterHandler(OutputStream os) {
    this.writer = new XmlWriter(os);
    this.writer.writeText("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
  }
  //开始
  public void startDocument() {
  }
//结束
  public void endDocument() {
  }

  public void startElement(String uri, String localName, String element, Attributes atts) {
    // Empty names and ?xml produce no output, and endElement skips the same names, so the tags
    // stay balanced.
    if (("?xml".equals(element)) || (TextUtils.isEmpty(element))) {
      return;
    }
    this.writer.startTag(element);
    this.writer.markTagOpen();
    int attCount = atts.getLength();
    // Attributes are written by qualified name in their given order.
    for (int i = 0; i < attCount; i++) {
      localName = atts.getLocalName(i);
      this.writer.writeAttribute(atts.getQName(i), atts.getValue(i));
    }
    // Holds only the most recently opened name, and any end tag clears it, so it does not track
    // nesting.
    this.currentElement = element;
    this.writer.closeTag(false);
  }

  public void endElement(String uri, String localName, String element) {
    if (("?xml".equals(element)) || (TextUtils.isEmpty(element))) {
      return;
    }
    this.writer.endTag(element);
    this.currentElement = "";
  }

  public void characters(char[] ch, int start, int length) {
    this.writer.escapeChars(ch, start, length);
  }

  public void close() throws IOException {
    if (this.writer != null)
      this.writer.close();
  }
}
