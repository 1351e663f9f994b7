/*
 * Declares objects that load settings from a DOM node, write them into a document, and track
 * unsaved changes.
 */
package org.belnevel.util;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface Configurable {
    
    public boolean isConfigurationChanged();
    
    public void configure(Node xml, Document doc) throws ConfigurationException;
    
    public Node configure(Document doc, String elementName)  throws ConfigurationException;
    
    public void configurationSaved();
    
}
