/*
 * Builds and shows a platform alert dialog through a chainable wrapper. Its setters forward to one
 * shared AlertDialog.Builder, and most return the wrapper so calls can be chained. Settings must
 * be applied before create or show, which build from the builder's current state. show skips a
 * finishing activity and returns null if showing throws. Otherwise it recolours whichever buttons
 * the shown dialog has.
 */
package com.melmemex.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import com.melmemex.common.R;
import com.melmemex.common.utils.UIUtils;

/**
 * 弹框提示Dialog
 */
public class MYAlertDialog {
    /**
     * Holds every setting until create or show; each of those calls builds a fresh dialog from the
     * same settings.
     */
    private AlertDialog.Builder mBuilder;

    public MYAlertDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public MYAlertDialog(Context context, int titleId) {
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setTitle(titleId);
    }

    /**
     * A null or empty title leaves the title unset instead of setting a blank one.
     */
    public MYAlertDialog(Context context, String title) {
        mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            mBuilder.setTitle(title);
        }
    }

    public MYAlertDialog setTitle(CharSequence title) {
        mBuilder.setTitle(title);
        return this;
    }

    public MYAlertDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public MYAlertDialog setItems(CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
        mBuilder.setItems(items, onClickListener);
        return this;
    }

    public MYAlertDialog setMessage(CharSequence message) {
        mBuilder.setMessage(message);
        return this;
    }

    public MYAlertDialog setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    public MYAlertDialog setView(View view) {
        mBuilder.setView(view);
        return this;
    }

    public MYAlertDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public MYAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
        return this;
    }

    public MYAlertDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    public MYAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * A lone button occupies the positive slot, so show colours it like any positive button.
     */
    public MYAlertDialog setSingleButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public MYAlertDialog setSingleButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
        return this;
    }

    /**
     * Returns void, unlike most setters, so it cannot sit in the middle of a call chain.
     */
    public void setItemAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        mBuilder.setAdapter(adapter, listener);
    }

    public void setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        mBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
    }

    public AlertDialog create() {
        return mBuilder.create();
    }

    public AlertDialog show() {
        Context context = mBuilder.getContext();
        // When the builder's context is an Activity that is finishing, nothing is shown and null
        // is returned.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        AlertDialog alertDialog = null;
        // Any exception from showing is discarded, leaving alertDialog null, so callers must check
        // the result for null.
        try {
            alertDialog = mBuilder.show();
        } catch (Exception e) {
        }
        if (alertDialog == null) {
            return null;
        }

        // Buttons are read only after show, because the dialog builds its views then; the null
        // checks let colouring skip any button that is absent.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (positiveButton != null) {
            positiveButton.setTextColor(UIUtils.getColor(R.color.Color_666666));
        }
        if (negativeButton != null) {
            // Negative and neutral buttons get a fixed ARGB literal, while the positive one uses a
            // colour resource.
            negativeButton.setTextColor(0xFF808080);
        }
        if (neutralButton != null) {
            neutralButton.setTextColor(0xFF808080);
        }

        return alertDialog;
    }

    public void dismiss() {
    }

    public void cancel() {
    }

    public MYAlertDialog setCancelable(boolean cancelable) {
        mBuilder.setCancelable(cancelable);
        return this;
    }

    public MYAlertDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mBuilder.setCancelable(canceledOnTouchOutside);
        return this;
    }

    public MYAlertDialog setHidePositiveButton() {
        return this;
    }

    public void hideTitle() {
    }
}
