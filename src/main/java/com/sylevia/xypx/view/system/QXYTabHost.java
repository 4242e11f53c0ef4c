/*
 * A FragmentTabHost whose attach and tab-switch calls swallow exceptions thrown by the superclass.
 * It also notifies an optional listener when setCurrentTab is asked for the tab that is already
 * selected.
 */
package com.sylevia.xypx.view.system;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * 重写FragmentTabHost使其异常安全，同一个tab不刷新
 */
public class QXYTabHost extends FragmentTabHost {


    public QXYTabHost(Context context) {
        this(context, null);
    }

    public QXYTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (Exception e) {
        }
    }

    public interface OnTabUnchangedListener {
        void onTabUnchanged(int index);
    }

    private OnTabUnchangedListener mListener;

    public void setOnTabUnchangedListener(OnTabUnchangedListener listener){
        this.mListener = listener;
    }

    @Override
    public void setCurrentTab(int index) {
        // The listener fires before the switch and only for the same index; the super call still
        // runs afterwards, so a reselect is passed on too.
        if (index == getCurrentTab()){
            invokeOnTabUnchanged(index);
        }
        try {
            super.setCurrentTab(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void invokeOnTabUnchanged(int index) {
        if (mListener != null){
            mListener.onTabUnchanged(index);
        }
    }
}
