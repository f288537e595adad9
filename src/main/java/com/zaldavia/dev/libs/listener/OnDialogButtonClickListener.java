package com.zaldavia.dev.libs.listener;

public interface OnDialogButtonClickListener {
    void onDialogConfirmClick();

    void onDialogCancelClick();
}
