package com.galnevel.sections.catalognew.entity.cataloghelper;

/**
 * Implementers are told through onCartChanged whenever the cart changes.
 */
public interface CartObserver {
    
    /** Callback method when cart gets changed */
    public void onCartChanged();
}
