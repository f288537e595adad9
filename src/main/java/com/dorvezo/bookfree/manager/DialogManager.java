/*
 * Builds the app's dialogs without showing them: an animated loading dialog in cancellable and
 * non-cancellable forms, confirm/cancel dialogs from the shared common layout or from a view the
 * caller supplies, and two DialogPlus popups built on MainActivity.getInstance(). The single
 * instance comes from a holder class and keeps no state between calls. Each method returns a new
 * dialog that the caller must show and dismiss. In the confirm/cancel builders, each button
 * dismisses the dialog first and then notifies an optional OnDialogButtonClickListener, which may
 * be null.
 */
package com.dorvezo.bookfree.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.listener.OnDialogButtonClickListener;

/**
 * desc : 弹窗
 */
public class DialogManager {

    /**
     * Private so that only the holder class creates the instance.
     */
    private DialogManager() {

    }

    /**
     * DialogManagerHolder is initialised by the JVM on first access, so the instance is built
     * lazily and only once, without locks.
     */
    public static DialogManager getInstance() {
        return DialogManagerHolder.instance;
    }

    private static class DialogManagerHolder {
        private static final DialogManager instance = new DialogManager();
    }

    /**
     * Loading dialog with a fixed sync message that the user cannot close. The animation starts
     * here at build time, not when the dialog is shown.
     */
    public Dialog synchronize(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView textView = view.findViewById(R.id.loading_tv);
        textView.setText("数据同步中...");
        ImageView iv = view.findViewById(R.id.loading_iv);
        iv.setBackgroundResource(R.drawable.loading);
        // The cast requires R.drawable.loading to set an AnimationDrawable as the background; any
        // other drawable type throws ClassCastException.
        final AnimationDrawable animaDrawable = (AnimationDrawable) iv.getBackground();
        animaDrawable.start();
        Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog);
        loadingDialog.setContentView(view);
        // Back presses and outside touches do nothing, so only a dismiss call from code closes it.
        loadingDialog.setCancelable(false);
        // Stops the frame animation when the dialog goes away, so it does not keep running behind
        // a closed dialog.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animaDrawable.stop();
            }
        });
        return loadingDialog;
    }

    /**
     * Same loading dialog as synchronize, but it keeps the layout's own text and is cancellable,
     * so a back press also reaches the listener that stops the animation.
     */
    public Dialog instance(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        ImageView iv = view.findViewById(R.id.loading_iv);
        iv.setBackgroundResource(R.drawable.loading);
        final AnimationDrawable animaDrawable = (AnimationDrawable) iv.getBackground();
        animaDrawable.start();
        Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog);
        loadingDialog.setContentView(view);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animaDrawable.stop();
            }
        });
        return loadingDialog;
    }

    /**
     * All three ids must be valid string resources; getString throws Resources.NotFoundException
     * for an unknown id.
     */
    public Dialog initDialog(Context context, int resId, int confirmId, int cancelId, final OnDialogButtonClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(resId));

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        tvCancel.setText(context.getString(cancelId));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the listener always runs with the dialog
                // already closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        tvConfirm.setText(context.getString(confirmId));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogConfirmClick();
                }
            }
        });

        return dialog;
    }

    /**
     * Only the title is set; both button labels keep the layout's defaults.
     */
    public Dialog initDialog(Context context, String title, final OnDialogButtonClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogConfirmClick();
                }
            }
        });

        return dialog;
    }

    /**
     * Like the title-only form, but it also replaces the confirm label; the cancel label keeps the
     * layout default.
     */
    public Dialog initDialog(Context context, String title, String confirmStr, final OnDialogButtonClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        tvConfirm.setText(confirmStr);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogConfirmClick();
                }
            }
        });

        return dialog;
    }

    /**
     * The caller's layout need not have either button, so each listener is attached only when its
     * id is found. No title is set here.
     */
    public Dialog initDialog(Context context, View contentView, final OnDialogButtonClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogCancelClick();
                    }
                }
            });
        }


        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogConfirmClick();
                    }
                }
            });
        }

        return dialog;
    }

    /**
     * Only wraps the view in the themed cancellable dialog; any clicks must be wired by the
     * caller.
     */
    public Dialog initDialog(Context context, View contentView) {
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        return dialog;
    }


    /**
     * Needs MainActivity.getInstance() to be non-null, since both inflation and the dialog use it.
     * A null money is shown as an empty string.
     */
    public DialogPlus creatPlus(String money) {
        View view = LayoutInflater.from(MainActivity.getInstance()).inflate(R.layout.view_first_login_activity, null);
        TextView textView = (TextView) view.findViewById(R.id.login_money_tv);
        textView.setText(money == null ? "" : money);
        return DialogPlus.newDialog(MainActivity.getInstance())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(MainActivity.getInstance().getResources().getColor(R.color.transparent))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only the know_tv view closes the popup; clicks on other views are
                        // ignored.
                        switch (view.getId()) {
                            case R.id.know_tv:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setGravity(Gravity.TOP).create();
    }

    /**
     * Click and dismiss handling is left entirely to the listeners passed in, and the popup is
     * centred.
     */
    public DialogPlus creatDialog(String str, OnClickListener listener, OnDismissListener dismissListener) {
        View view = LayoutInflater.from(MainActivity.getInstance()).inflate(R.layout.dialog_sign_award, null);
        TextView textView = view.findViewById(R.id.dialog_sign_tv);
        // String concatenation turns a null str into "null" followed by the suffix.
        textView.setText(str + "书券");
        return DialogPlus.newDialog(MainActivity.getInstance())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(MainActivity.getInstance().getResources().getColor(R.color.transparent))
                .setOnClickListener(listener)
                .setOnDismissListener(dismissListener)
                .setGravity(Gravity.CENTER).create();
    }

}
