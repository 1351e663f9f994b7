/*
 * Checked exception carrying only a message, thrown by Configurable's configure methods.
 */
package org.belnevel.util;

public class ConfigurationException extends Exception{

    public ConfigurationException(String msg) {
        super(msg);
    }
    
}
