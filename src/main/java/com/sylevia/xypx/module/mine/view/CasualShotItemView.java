/*
 * Binds one CreditPhotographyModel into a feed row: the user's avatar and real name, the text
 * content, a three-column grid of images through its own CasualShotImageAdapter, a location string
 * and a relative time. The grid's height is computed from the image count before the list is
 * handed to the inner adapter. Each setData call rewrites the row field by field, so a recycled
 * row is overwritten rather than recreated.
 */
package com.sylevia.xypx.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.utils.DateUtils;
import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.CreditPhotographyModel;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.module.mine.adapter.CasualShotImageAdapter;
import com.sylevia.xypx.utils.CheckList;

import java.util.ArrayList;
import java.util.Date;

public class CasualShotItemView extends LinearLayout {

    private SimpleDraweeView headerImage;
    private TextView name;
    private TextView content;
    private RecyclerView recyclerView;
    private TextView address;
    private TextView time;

    /**
     * Created once per row in initView and refilled on each bind, so a recycled row reuses the
     * same inner adapter.
     */
    private CasualShotImageAdapter adapter;

    public CasualShotItemView(Context context) {
        super(context);
        initView();
    }

    public CasualShotItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CasualShotItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.casual_shot_item, this);
        headerImage = findViewById(R.id.header_image);
        name = findViewById(R.id.name);
        content = findViewById(R.id.content);
        recyclerView = findViewById(R.id.recycler_view);
        address = findViewById(R.id.address);
        time = findViewById(R.id.time);
        adapter = new CasualShotImageAdapter(getContext());
    }

    public void setData(CreditPhotographyModel data) {
        if (data == null) {
            return;
        }

        // Every branch writes both the avatar and the name, so a row reused for a model without
        // user data does not keep the previous user's picture or name.
        UserModel userModel = data.getUser();
        if (userModel != null) {
            if (!TextUtils.isEmpty(userModel.getAvatar())) {
                headerImage.setImageURI(userModel.getAvatar());
            } else {
                headerImage.setImageURI("");
            }

            if (!TextUtils.isEmpty(userModel.getRealName())) {
                name.setText(userModel.getRealName());
            } else {
                name.setText("");
            }
        } else {
            headerImage.setImageURI("");
            name.setText("");
        }

        // The avatar's placeholder and failure images come from CheckList.getDefaultImage, and all
        // three layers are center-cropped; a fresh hierarchy is built on each bind.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(CheckList.getDefaultImage(getContext()))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(CheckList.getDefaultImage(getContext()))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();

        headerImage.setHierarchy(hierarchy);

        content.setText(data.getContent());
        // When images are present, the grid is shown, given three columns and sized to whole rows.
        if (data.getImageList() != null && data.getImageList().size() > 0) {
            recyclerView.setVisibility(VISIBLE);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            // One row of 125dp per three images
            LinearLayout.LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
            // Dividing by 3.0 keeps the fraction so that ceil rounds up: 4 images give ceil(1.33)
            // = 2 rows, so the height is 2 times UIUtils.dp2px(125).
            layoutParams.height = (int) Math.ceil(data.getImageList().size() / 3.0) * UIUtils.dp2px(125);
            adapter.setData(data.getImageList());
        } else {
            // With no images the count is 0, so the height comes out as 0 and the grid is hidden
            // and emptied.
            int imageCount = data.getImageList() == null ? 0 : data.getImageList().size();
            LinearLayout.LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = (int) Math.ceil(imageCount / 3f) * UIUtils.dp2px(125);
            recyclerView.setVisibility(GONE);
            adapter.setData(new ArrayList<String>());
        }

        recyclerView.setAdapter(adapter);

        address.setText(CheckList.getCasualShotLocation());

        // getTime must hold a whole number of epoch milliseconds as text; a null or non-numeric
        // string makes Long.parseLong throw.
        time.setText(DateUtils.relativeDateFormat(new Date(Long.parseLong(data.getTime()))));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
