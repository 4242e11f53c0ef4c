/*
 * Gives CommonHeader the app's own look. Both constructors call initView, which sets white 18sp
 * title text on the app-colour background, uses the white back icon and hides the bottom line. The
 * public methods then let a screen swap the background, hide the back button, or set the title
 * from a string or a string resource id.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melmemex.common.utils.TextUtil;
import com.melmemex.common.widget.CommonHeader;
import com.sylevia.xypx.R;

/**
 * 应用内部头帮助类
 */
public class CommonHeaderView extends CommonHeader {
    public CommonHeaderView(Context context) {
        super(context);
        initView();
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from every constructor right after super, so headers built in code and headers
     * inflated from XML get identical styling.
     */
    private void initView(){
        //设置标题文字颜色
        getTitleTextView().setTextColor(getResources().getColor(R.color.white));
        //设置标题栏背景样式
        getContent().setBackgroundResource(R.color.app_color);
        //设置标题文字大小
        getTitleTextView().setTextSize(18F);
        //设置返回按钮样式为白色
        setWhiteBack();
        //隐藏头部下方边框线
        setBottomLineVisible(false);
    }

    /**
     * 设置头部背景
     */
    public void setHeaderBg(int bgId){
        //设置标题栏背景样式
        getContent().setBackgroundResource(bgId);
    }

    /**
     * 设置返回按钮样式为白色
     */
    public void setWhiteBack(){
        //设置返回按钮样式为白色
        getLeftButton().setBackgroundResource(R.drawable.commons_header_back_white);
    }

    /**
     * 隐藏返回按钮
     */
    public void hiddenBack(){
        //隐藏返回按钮
        getLeftButton().setVisibility(GONE);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title){
        getTitleTextView().setText(title);
    }

    /**
     * 设置标题
     */
    public void setTitle(int stringId){
        // Resolves the resource id to text through TextUtil.getString before setting it, rather
        // than passing the id on to the TextView.
        getTitleTextView().setText(TextUtil.getString(stringId));
    }
}
