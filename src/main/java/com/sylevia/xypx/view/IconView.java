/*
 * Shows an image above a label as a home-screen icon. Its look comes either from IconView
 * styleable attributes in XML, read once at construction, or from an IconModel passed to setData.
 * setData also makes a tap open the model's URL through NavigationUtils.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.IconModel;
import com.sylevia.xypx.utils.NavigationUtils;

/**
 * description:首页Icon
 */
public class IconView extends LinearLayout {

    private ImageView image;
    private TextView name;
    private Drawable iconRes;
    private String iconName;
    private int textColor;


    public IconView(Context context) {
        super(context, null);
        initView(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * With no attrs, as when the view is built in code, only the layout's defaults apply and the
     * image keeps its layout params.
     */
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.home_icon_item_view,this);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        if (attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconView);//获取资源列表
            if (ta!=null){
                // Indices into the IconView styleable array, by their R.styleable names.
                iconRes = ta.getDrawable(R.styleable.IconView_imageSrc);
                iconName = ta.getString(R.styleable.IconView_nameText);
                // If textColor is absent, the color_999999 resource is used.
                textColor = ta.getColor(R.styleable.IconView_textColor, getResources().getColor(R.color.color_999999));
                //步骤4:将获取的内容配置给自定义View
                int width = (int) ta.getDimension(R.styleable.IconView_iconViewWidth,48);
                int height = (int) ta.getDimension(R.styleable.IconView_iconViewHeight,48);

                if (iconRes!=null){
                    image.setImageDrawable(iconRes);
                }

                LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(width,height);
                imageLp.gravity = Gravity.CENTER_HORIZONTAL;
                image.setLayoutParams(imageLp);

                if (!TextUtils.isEmpty(iconName)){
                    name.setText(iconName);
                }else {
                    name.setText("");
                }
                name.setTextColor(textColor);
                //步骤5：回收资源
                ta.recycle();
            }
        }

    }

    public void setData(final IconModel iconModel){
        // A model with an empty name is skipped entirely: the image, the text and the click
        // handler all stay as they were.
        if (TextUtils.isEmpty(iconModel.getName())){
            return;
        }
        image.setImageResource(iconModel.getImage());
        if (!TextUtils.isEmpty(iconModel.getName())){
            name.setText(iconModel.getName());
        }else {
            name.setText("");
        }
        // Each call replaces the click handler, so a tap opens the URL of the last model set.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startActivityWithUri(getContext(),iconModel.getUrl());
            }
        });
    }

    public ImageView getImage(){
        return image;
    }
}
