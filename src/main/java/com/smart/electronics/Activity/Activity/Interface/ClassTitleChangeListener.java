/*
 * Callback contract through which an implementer receives a Location model.
 */
package com.smart.electronics.Activity.Activity.Interface;

import com.smart.electronics.Activity.Activity.model.Location;

public interface ClassTitleChangeListener {
    void titleChanged(Location location);
}
