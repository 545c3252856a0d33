/*
 * Callback that receives three selected strings at once, as option1, option2 and option3.
 */
package com.brarovia.tools.listener;

public interface OnStringsListener {

    void onSelected(String option1, String option2, String option3);
}
