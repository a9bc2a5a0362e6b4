/*
 * Declares a dialog class with no fields or methods.
 */
package com.smart.electronics.Activity.Activity.Dialog;

public class LocationDialog {
}
