/*
 * Callback that hands a single int value to its receiver.
 */
package com.brarovia.tools.listener;

public interface OnIntValueListener {

    void onValueChanged(int output);
}
