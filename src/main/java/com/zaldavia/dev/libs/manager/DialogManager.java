/*
 * Builds the app's dialogs from layouts and styles in the library's resources: a frame-animation
 * loading dialog, several confirm-and-cancel dialogs, and a centred reward dialog. Each initDialog
 * variant that takes a listener creates a Dialog with the dialog_view style and sets its content
 * view. It then wires tvCancel and tvConfirm so that a tap first dismisses the dialog and then
 * calls the matching OnDialogButtonClickListener method, skipping the call when the listener is
 * null. The variants differ in layout, in where the title and button texts come from, and in
 * whether the dialog can be cancelled. Cancelling dismisses the dialog without calling the
 * listener. Returned dialogs are not shown; the caller must call show.
 */
package com.zaldavia.dev.libs.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gong.libcore.R;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FrameAnimation;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

public class DialogManager {

    private DialogManager() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call.
     */
    private static class DialogManagerHolder {
        private static final DialogManager instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.instance;
    }

    /**
     * 初始化一个带有帧动画的loading dialog
     */
    public Dialog instance(Context context) {
        // Inflated with a null parent because the dialog becomes its parent through
        // setContentView.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);// 加载视图
        final ImageView imageView = v.findViewById(R.id.loading_iv);
        final FrameAnimation frameAnimation = new FrameAnimation(imageView, getRes(context), 30, false);
        // 创建自定义样式Dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(v);// 设置布局
        loadingDialog.setCancelable(true);
        // Releases the frame animation on every dismissal, whether from code or from the user
        // cancelling, since setCancelable(true) lets the back key dismiss it.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                frameAnimation.release();
            }
        });
        return loadingDialog;
    }

    // 设置帧动画
    private int[] getRes(Context context) {
        // Entries that are not resources come back as -1, so the result has the same length as the
        // resource array. recycle returns the TypedArray to the system pool and must follow the
        // last read.
        TypedArray ta = context.getResources().obtainTypedArray(R.array.loading_images);
        int len = ta.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        return resId;
    }

    /**
     * The title and both button labels are string resource ids resolved through the context; an
     * unknown id makes getString throw.
     */
    public Dialog initDialog(final Context context, int resId, int resIdConfirm, int resIdCancel, OnDialogButtonClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        // All confirm dialogs here use the dialog_view style, while the loading dialog uses
        // loading_dialog.
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        ((TextView) v.findViewById(R.id.tvTitle)).setText(context.getString(resId));
        TextView tvCancel = v.findViewById(R.id.tvCancel);
        tvCancel.setText(context.getString(resIdCancel));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so listener code sees it
                // already closed.
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogCancelClick();
            }
        });

        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
        tvConfirm.setText(context.getString(resIdConfirm));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Uses the second common layout, which has a content line under the title. The dialog cannot
     * be cancelled, so only the two buttons close it.
     */
    public Dialog initDialog(final Context context, int resId, SpannableString text, final int resIdConfirm, int resIdCancel, OnDialogButtonClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_common_view2, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        ((TextView) v.findViewById(R.id.tvTitle)).setText(context.getString(resId));
        TextView tvContent = v.findViewById(R.id.tvContent);
        tvContent.setVisibility(View.VISIBLE);
        // LinkMovementMethod lets ClickableSpans in the text react to taps, and a highlight colour
        // of 0 is fully transparent, so a tapped link shows no highlight.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(0);
        tvContent.setText(text);

        TextView tvCancel = v.findViewById(R.id.tvCancel);
        tvCancel.setText(context.getString(resIdCancel));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogCancelClick();
            }
        });

        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
        tvConfirm.setText(context.getString(resIdConfirm));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Only the title is set; both buttons keep the labels from the layout.
     */
    public Dialog initDialog(final Context context, String text, OnDialogButtonClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        ((TextView) v.findViewById(R.id.tvTitle)).setText(text);
        v.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogCancelClick();
            }
        });
        v.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Same as the text-only variant but replaces the confirm label; the cancel label stays as in
     * the layout.
     */
    public Dialog initDialog(final Context context, String text, String confirmText, OnDialogButtonClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        ((TextView) v.findViewById(R.id.tvTitle)).setText(text);
        v.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogCancelClick();
            }
        });
        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Sets both button labels from the given strings rather than from resources.
     */
    public Dialog initDialog2(final Context context, String text, String cancelText, String confirmText, OnDialogButtonClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        ((TextView) v.findViewById(R.id.tvTitle)).setText(text);
        TextView tvCancel = v.findViewById(R.id.tvCancel);
        tvCancel.setText(cancelText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogCancelClick();
            }
        });

        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Works with any view the caller inflated. tvCancel and tvConfirm are optional, and a missing
     * one is simply not wired, so a view with neither gives a dialog that closes only by
     * cancelling.
     */
    public Dialog initDialog(final Context context, View v, final OnDialogButtonClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        // The view is attached directly as content, so it must not already have a parent, or
        // Android throws when adding it.
        dialog.setContentView(v);
        dialog.setCancelable(true);
        TextView tvCancel = v.findViewById(R.id.tvCancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onDialogCancelClick();
                }
            });
        }
        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onDialogConfirmClick();
                }
            });
        }
        return dialog;
    }

    /**
     * No buttons are wired; closing the dialog is left to the caller's view or to the back key.
     */
    public Dialog initDialog(final Context context, View v) {
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Built on the application context rather than an Activity's, and the name is followed by a
     * fixed suffix in the text view. The click and dismiss listeners pass to DialogPlus unchanged,
     * and create returns the dialog without showing it.
     */
    public DialogPlus creatDialog(String name, OnClickListener listener, OnDismissListener dismissListener) {
        View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.dialog_sign_award, null);
        TextView dialogTv = view.findViewById(R.id.dialog_sign_tv);
        dialogTv.setText(name + "书券");
        return DialogPlus.newDialog(AppUtils.getAppContext())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(AppUtils.getAppContext().getResources().getColor(R.color.transparent))
                .setOnClickListener(listener)
                .setOnDismissListener(dismissListener)
                .setGravity(Gravity.CENTER)
                .create();
    }
}
