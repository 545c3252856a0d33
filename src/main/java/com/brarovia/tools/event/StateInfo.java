/*
 * Holds a text label with a checked flag, as public fields.
 */
package com.brarovia.tools.event;

public class StateInfo {
    public String text;
    public boolean checked;
}
