package org.belnevel.input;

/**
 * Told by an activation manager whenever the activation changes.
 */
public interface ActivationListener {
    
    public void setActivation(boolean active);
    
}
