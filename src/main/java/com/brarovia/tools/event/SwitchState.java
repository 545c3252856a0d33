/*
 * Carries a single enabled flag as a public mutable field.
 */
package com.brarovia.tools.event;

public class SwitchState {
    public boolean enabled;
}
