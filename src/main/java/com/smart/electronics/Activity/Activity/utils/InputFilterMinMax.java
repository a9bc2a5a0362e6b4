/*
 * Builds the text that the edit would produce and lets the edit through only if that text parses
 * as an int in range. The bounds are parsed once, so a non-numeric bound throws in the
 * constructor.
 */
package com.smart.electronics.Activity.Activity.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * فقط عددی بین min و max را می پذیرد
 */
public class InputFilterMinMax implements InputFilter {

    private final int min, max;

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example with min 1 and max 99: dest "9" with "9" typed at the end gives "99", which
        // passes. A third "9" gives "999", which is dropped by returning "".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        try {
            int input = Integer.parseInt(result);
            if (input >= min && input <= max)
                return null;
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
