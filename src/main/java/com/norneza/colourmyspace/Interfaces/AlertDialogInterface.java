/*
 * Callback pair a dialog invokes when the user cancels or confirms.
 */
package com.norneza.colourmyspace.Interfaces;

public interface AlertDialogInterface {
    void onCancel();
    void onOk();
}
