/*
 * Holds the target, name, type, flags and count of an external link.
 */
package com.quaviza.link;

import com.quaviza.detect.XmlNode;

public class ExternalLink extends XmlNode
{
    public String linkTarget= null;
    public String name= null;
    public String linkType= null;
    public int linkFlags=0;
    public int linkCount=1;
}
