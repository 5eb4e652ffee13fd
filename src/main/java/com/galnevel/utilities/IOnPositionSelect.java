/*
 * Single-method callback handing the chosen item to the listener as a plain Object.
 */
package com.galnevel.utilities;

public interface IOnPositionSelect {
    void onSelectPosition(Object object);
}
