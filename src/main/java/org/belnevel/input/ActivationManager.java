package org.belnevel.input;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the activation to every listener added, so that one manager can switch several
 * devices on and off.
 */
public class ActivationManager {
    
    /**
     * Listeners are told in the order they were added, and one added twice is told twice.
     */
    private List<ActivationListener> listeners = new ArrayList<ActivationListener>();

    public void addActivationListener(ActivationListener listener) {
        listeners.add(listener);
    }

    /**
     * The value is not stored, so a listener added later is not told the current activation.
     */
    public void setActivation(boolean active) {
        for(ActivationListener listener : listeners)
            listener.setActivation(active);
    }
    
}
