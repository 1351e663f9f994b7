package org.belnevel.input;

/**
 * Told the activation each time an activation manager sets it.
 */
public interface ActivationListener {
    
    /**
     * Called on every set, even when the value is unchanged.
     */
    public void setActivation(boolean active);
    
}
