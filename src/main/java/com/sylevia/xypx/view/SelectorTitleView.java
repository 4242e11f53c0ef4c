/*
 * Shows three tab titles, each with an underline, and tracks which one is tapped. setData fills in
 * the texts, sets each underline to the measured width of its text and installs the click
 * handlers. A tap colors that title and its line with app_color, greys out the other two and
 * reports index 0, 1 or 2 to OnSelectorTitleListener.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevia.xypx.R;

/**
 * description: 三个选择title自定义View
 */
public class SelectorTitleView extends LinearLayout {

    public interface OnSelectorTitleListener{
        void onSelectorTitle(int index);
    }

    private RelativeLayout title1;
    private TextView text1;
    private View line1;
    private RelativeLayout title2;
    private TextView text2;
    private View line2;
    private RelativeLayout title3;
    private TextView text3;
    private View line3;

    /**
     * Used only to measure title text. It takes its size from text1 in initView, so all three
     * widths assume that size.
     */
    private Paint paint;

    public SelectorTitleView(Context context) {
        super(context);
        initView();
    }

    public SelectorTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectorTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //初始化视图
    private void initView(){
        this.inflate(getContext(), R.layout.selector_title_view,this);
        title1 = findViewById(R.id.title1);
        text1 = findViewById(R.id.text1);
        line1 = findViewById(R.id.line1);
        title2 = findViewById(R.id.title2);
        text2 = findViewById(R.id.text2);
        line2 = findViewById(R.id.line2);
        title3 = findViewById(R.id.title3);
        text3 = findViewById(R.id.text3);
        line3 = findViewById(R.id.line3);

        paint = new Paint();
        paint.setTextSize(text1.getTextSize());

    }

    /**
     * 设置数据
     */
    public void setData(String titleText1,String titleText2,String titleText3) {
        this.text1.setText(titleText1);
        this.text2.setText(titleText2);
        this.text3.setText(titleText3);
        // Each width is the text width in pixels at that size, cut to an int, and each underline
        // is set to its title's width.
        int width1 = (int) paint.measureText(titleText1);
        int width2 = (int) paint.measureText(titleText2);
        int width3 = (int) paint.measureText(titleText3);
        ((RelativeLayout.LayoutParams)line1.getLayoutParams()).width = width1;
        ((RelativeLayout.LayoutParams)line2.getLayoutParams()).width = width2;
        ((RelativeLayout.LayoutParams)line3.getLayoutParams()).width = width3;

        // The handlers are set here, not in initView, so no tab reacts to taps until setData has
        // run; each call replaces them.
        title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first pair passed to changeColor is the one marked as selected.
                changeColor(text1,line1,text2,line2,text3,line3);
                if (onSelectorTitleListener!=null){
                    onSelectorTitleListener.onSelectorTitle(0);
                }
            }
        });

        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor(text2,line2,text1,line1,text3,line3);
                if (onSelectorTitleListener!=null){
                    onSelectorTitleListener.onSelectorTitle(1);
                }
            }
        });

        title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor(text3,line3,text1,line1,text2,line2);
                if (onSelectorTitleListener!=null){
                    onSelectorTitleListener.onSelectorTitle(2);
                }
            }
        });
    }

    /**
     * 变更选中颜色
     */
    private void changeColor(TextView text1, View line1, TextView text2, View line2, TextView text3, View line3) {
        // The parameters hide the fields of the same names. The first text and line get the
        // selected color; the second and third pairs get grey text and a white line.
        text1.setTextColor(getResources().getColor(R.color.app_color));
        line1.setBackgroundResource(R.color.app_color);
        text2.setTextColor(getResources().getColor(R.color.Color_999999));
        line2.setBackgroundResource(R.color.white);
        text3.setTextColor(getResources().getColor(R.color.Color_999999));
        line3.setBackgroundResource(R.color.white);
    }

    /**
     * This is optional; taps still recolor the tabs when no listener is set.
     */
    private OnSelectorTitleListener onSelectorTitleListener;

    public void setOnSelectorTitleListener(OnSelectorTitleListener onSelectorTitleListener) {
        this.onSelectorTitleListener = onSelectorTitleListener;
    }

    /**
     * Changes only the text; the underline keeps the width measured in setData.
     */
    public void setText1(String text) {
        text1.setText(text);
    }

    public void setText2(String text) {
        text2.setText(text);
    }

    public void setText3(String text) {
        text3.setText(text);
    }
}
