/*
 * Shows a text block and a remote image for a news detail, and each setter also makes its own view
 * visible. setText fills the text. setImage loads the URL through Fresco and then calls
 * setImageView, which installs a controller whose listener, once the final image arrives, sets the
 * view's height to the image's height. Owners call one or both setters after construction.
 */
package com.sylevia.xypx.module.home.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sylevia.xypx.R;

public class NewsDetailTextView extends LinearLayout {

    private TextView text;
    private SimpleDraweeView image;

    public NewsDetailTextView(Context context) {
        super(context);
        initView();
    }

    public NewsDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsDetailTextView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.news_detail_text_image, this);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
    }

    public void setText(String texts){
        text.setText(texts);
        text.setVisibility(VISIBLE);
    }

    public void setImage(String url){
        // setImageURI, the controller built next and the listener controller in setImageView each
        // replace the view's controller, so the last one, from setImageView, is the one that loads
        // the image.
        image.setImageURI(url);
        image.setVisibility(VISIBLE);

        // The low resolution and final requests use the same URL, so both fetch the same image.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(url))
                .setImageRequest(ImageRequest.fromUri(url))
                .setOldController(image.getController())
                .build();
        image.setController(draweeController);

        setImageView(image, url);
    }


    /**
     * 特定图片的大小
     * @param simpleDraweeView
     * @param imageUrl
     */
    private void setImageView(final SimpleDraweeView simpleDraweeView, String imageUrl) {
        // Only the final image callback does any work; failures and intermediate results leave the
        // layout alone, so a failed load keeps whatever height the layout gave the view.
        ControllerListener<ImageInfo> listener = new ControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // With no image info there is nothing to measure, so the current height stays.
                if (imageInfo == null) {
                    return;
                }

                ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                // Height is taken in raw pixels from the decoded image and the width is left as it
                // is; a 600 x 400 image makes the view 400 px tall whatever its width.
                layoutParams.height = imageInfo.getHeight();
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onRelease(String id) {
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
            }
        };
        // Built from the URL alone, without the old controller or a low resolution request, so
        // this controller does the loading that the listener measures.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(imageUrl)
                .build();
        simpleDraweeView.setController(controller);
    }

}
