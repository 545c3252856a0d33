/*
 * No-argument callback, used for example by the TextDialog buttons in LuxuryCartPopup to report a
 * confirmation.
 */
package com.brarovia.tools.dialog;

public interface OnConfirmListener {

    void onConfirm();
}
