/*
 * Shows one image from a URI string in a Fresco SimpleDraweeView inflated from a layout. The
 * picture is center-cropped, and the app's default image appears while loading and on failure.
 */
package com.sylevia.xypx.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.utils.CheckList;

public class CasualShotImageItemView extends LinearLayout {

    private SimpleDraweeView image;

    /**
     * This constructor, used by CasualShotImageAdapter, inflates the layout so the image view
     * exists before setData is called.
     */
    public CasualShotImageItemView(Context context) {
        super(context);
        initView();
    }

    public CasualShotImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CasualShotImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this layout itself, so the image id is found among its own children.
        inflate(getContext(), R.layout.casual_shot_image_item, this);
        image = findViewById(R.id.image);
    }

    /**
     * An empty or null URI returns early and leaves the view as it last was; otherwise a new
     * hierarchy is built on each call before the URI is loaded.
     */
    public void setData(String imageUri) {
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(CheckList.getDefaultImage(getContext()))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(CheckList.getDefaultImage(getContext()))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        image.setHierarchy(hierarchy);
        image.setImageURI(imageUri);
    }
}
