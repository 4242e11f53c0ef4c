/*
 * A centered progress dialog whose message can be set before or after it is created. setMessage
 * keeps the text in mMessage; init, run from onCreate, inflates the layout, finds the message view
 * and applies any stored text, while later calls write straight to that view.
 */
package com.melmemex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.melmemex.common.R;

public class MYProgressDialog extends Dialog {
    private TextView mMessageView;

    /**
     * Kept so that text set before onCreate is applied once the message view exists.
     */
    private String mMessage;


    public MYProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.progress_dialog);
    }


    private void init(int layoutId) {
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        mMessageView = findViewById(R.id.dialog_message);
        if (!TextUtils.isEmpty(mMessage)) {
            mMessageView.setText(mMessage);
        }
    }


    /**
     * Set the message to display.
     *
     * @param resid The message's resource identifier.
     */
    public void setMessage(int resid) {
        // A resource id of 0 is ignored, so the current message stays.
        if (resid != 0) {
            String message = getContext().getString(resid);
            setMessage(message);
        }
    }

    public void setMessage(String message) {
        mMessage = message;
        if (mMessageView != null) {
            // A null or empty message leaves the text already shown unchanged.
            if (!TextUtils.isEmpty(mMessage)) {
                mMessageView.setText(mMessage);
            }
        }
    }

    @Override
    public void show() {
        // Exceptions thrown while showing are printed, not passed to the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
