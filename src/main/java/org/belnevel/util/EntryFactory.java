/*
 * Declares a single method that builds an arbitrary object from a DOM node.
 */
package org.belnevel.util;

import org.w3c.dom.Node;

public interface EntryFactory {
    
    public Object createEntry(Node node);
    
}
