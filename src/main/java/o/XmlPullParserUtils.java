/*
 * Tests the parser's current event and looks up attributes by name. Names are matched either
 * exactly or after dropping any namespace prefix up to the first colon.
 */
package o;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlPullParserUtils{
  /**
   * Compares the full name, so a prefixed tag such as w:body does not match body.
   */
  public static boolean isEndTag(XmlPullParser parser, String tagName) throws XmlPullParserException {
    return parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(tagName);
  }

  public static boolean isStartTag(XmlPullParser parser, String tagName) throws XmlPullParserException {
    return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(tagName);
  }

  /**
   * Drops everything up to the first colon before comparing, so w:body and body both match body;
   * any event other than START_TAG gives false.
   */
  public static boolean isStartTagWithName(XmlPullParser parser, String tagName) throws XmlPullParserException{
    if(parser.getEventType() == XmlPullParser.START_TAG){
      String name = parser.getName();
      int colonIndex = name.indexOf(':');
      if(colonIndex != -1){
        name = name.substring(colonIndex + 1);
      }
      return name.equals(tagName);
    }else{
      return false;
    }
  }

  /**
   * Returns the first attribute whose name matches exactly, or null when none does.
   */
  public static String getAttributeValue(XmlPullParser parser, String attributeName){
    int attributeCount = parser.getAttributeCount();
    for(int i = 0; i < attributeCount; i++){
      if(parser.getAttributeName(i).equals(attributeName)){
        return parser.getAttributeValue(i);
      }
    }
    return null;
  }

  public static String getAttributeValueIgnoringPrefix(XmlPullParser parser, String attributeName){
    int attributeCount = parser.getAttributeCount();
    for(int i = 0; i < attributeCount; i++){
      String name = parser.getAttributeName(i);
      int colonIndex = name.indexOf(':');
      if(colonIndex != -1){
        name = name.substring(colonIndex + 1);
      }
      if(name.equals(attributeName)){
        return parser.getAttributeValue(i);
      }
    }
    return null;
  }
}
