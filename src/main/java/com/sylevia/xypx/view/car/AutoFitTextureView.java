/*
 * TextureView whose size follows a width-to-height ratio set with setAspectRatio. The view is
 * fitted inside the full screen size from UIUtils, and the parent's measure specs are ignored.
 */
package com.sylevia.xypx.view.car;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import com.melmemex.common.utils.UIUtils;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AutoFitTextureView extends TextureView {
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
        // Triggers a new measure so the new ratio takes effect.
        requestLayout();
    }

    /**
     * 自动屏幕大小适配
     * @param widthMeasureSpec  水平方向上的测量规范
     * @param heightMeasureSpec 竖直方向上的测量规范
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = UIUtils.getScreenWidth();
        int height = UIUtils.getScreenHeight();
        // Until a ratio is set, or whenever either part is 0, the view takes the whole screen.
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // 判断比例，设置view最终宽高
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }
}
