/*
 * A vertical splash-page item that inflates image_view_item into itself, holding a Fresco
 * SimpleDraweeView for the picture and a TextView used as an enter-app button. Every constructor
 * runs initView, so both child references exist before any setter is called. The setImageView
 * overloads accept a drawable, resource id, URI string or bitmap, and showEnterAppButton switches
 * the button between visible and gone.
 */
package com.sylevia.xypx.view.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylevia.xypx.R;

public class ImageViewItem extends LinearLayout {

    private SimpleDraweeView imageView;
    private TextView enterApp;

    public ImageViewItem(Context context) {
        super(context);
        initView();
    }

    public ImageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public ImageViewItem(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs,0);
        initView();
    }
    private void initView(){
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        inflate(getContext(), R.layout.image_view_item, this);
        imageView = findViewById(R.id.image);
        enterApp = findViewById(R.id.enter_app);
    }

    public  void setImageView(Drawable drawable){
        imageView.setImageDrawable(drawable);
    }
    /**
     * The resource goes to the view's background, not its image, so it sits behind any image set
     * by the other overloads.
     */
    public void setImageView(int res) { imageView.setBackgroundResource(res);  }
    public void setImageView(String  uri){
        imageView.setImageURI(uri);
    }
    public void setImageView(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
    }

    public TextView getEnterApp() {
        return enterApp;
    }

    public void showEnterAppButton(boolean show){
        enterApp.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
