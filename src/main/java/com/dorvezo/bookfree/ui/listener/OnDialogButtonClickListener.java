package com.dorvezo.bookfree.ui.listener;

/**
 * Buttons of a confirm dialog.
 */
public interface OnDialogButtonClickListener {

    void onDialogConfirmClick();

    void onDialogCancelClick();
}
