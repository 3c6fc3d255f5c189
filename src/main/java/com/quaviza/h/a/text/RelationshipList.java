/*
 * Holds relationship entries as children and finds one by id.
 */
package com.quaviza.h.a.text;

import com.quaviza.detect.XmlNode;

import java.util.List;

public class RelationshipList extends XmlNode {
    /**
     * Walks the children in order, casts each non-null one to IdEntry and returns the first whose
     * hasId accepts rid. The result is null when there are no children or none match.
     */
    public IdEntry findRelationship(String rid){
        if(childList!=null){
            for(XmlNode node:(List<XmlNode>)childList){
                if(node!=null){
                    IdEntry id=(IdEntry)node;
                    if(id.hasId(rid)){
                        return (IdEntry)node;
                    }
                }
            }
        }
        return null;
    }
}
