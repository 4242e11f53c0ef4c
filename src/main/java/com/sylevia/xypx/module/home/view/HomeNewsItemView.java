/*
 * Renders one news entry as a rounded thumbnail, title, type, time, source and description, plus
 * an optional bottom divider, and opens the entry's URL through NavigationUtils when tapped.
 * setData binds a NewsModel and hides the type, time and source labels, with their separator
 * lines, when the matching value is empty. isShowLine is called separately by the owner to control
 * the divider.
 */
package com.sylevia.xypx.module.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.NewUtils;

public class HomeNewsItemView extends LinearLayout {

    private TextView title;
    private TextView type;
    private TextView time;
    private TextView publishedSources;
    private TextView description;
    private View line;
    private View line2;
    private SimpleDraweeView image;
    private View bottomLine;

    public HomeNewsItemView(Context context) {
        super(context);
        initView();
    }

    public HomeNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeNewsItemView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        inflate(getContext(), R.layout.home_news_item_view, this);
        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        type = findViewById(R.id.type);
        time = findViewById(R.id.time);
        line = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        publishedSources = findViewById(R.id.published_sources);
        description = findViewById(R.id.description);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public void setData(final NewsModel newsModel){
        // A null model leaves the previous content and listener in place.
        if (newsModel == null) return;
        image.setImageURI(newsModel.getImage());
        // A new hierarchy is built on every bind, with a center-cropped default placeholder from
        // CheckList and 5 dp rounded corners instead of a circle.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(CheckList.getDefaultImage(getContext()))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(UIUtils.dp2px(5));
        hierarchy.setRoundingParams(roundingParams);
        image.setHierarchy(hierarchy);
        title.setText(newsModel.getTitle());
        // An empty or null type hides both the type label and line1; a model with a time but no
        // type shows only the time and line2.
        if (!TextUtils.isEmpty(newsModel.getNewsType())){
            type.setVisibility(VISIBLE);
            line.setVisibility(VISIBLE);
        }else {
            type.setVisibility(GONE);
            line.setVisibility(GONE);
        }
        // Text is set whether or not the label is shown; visibility alone decides what the user
        // sees.
        type.setText(NewUtils.getNewsType(newsModel.getNewsType()));
        // The time follows the same rule and toggles its own separator, line2.
        if (!TextUtils.isEmpty(newsModel.getTime())){
            time.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
        }else {
            time.setVisibility(GONE);
            line2.setVisibility(GONE);
        }
        time.setText(newsModel.getTime());
        // The source has no separator of its own, so only its label is toggled.
        if (!TextUtils.isEmpty(newsModel.getSource())){
            publishedSources.setVisibility(VISIBLE);
        }else {
            publishedSources.setVisibility(GONE);
        }
        publishedSources.setText(newsModel.getSource());
        // Description visibility is never changed here; its text is set as is.
        description.setText(newsModel.getDescription());

        // A new listener is set on every bind and captures this model, so a tap opens the URL of
        // the most recent data.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startActivityWithUri(getContext(), newsModel.getUrl());
            }
        });
    }

    /**
     * 是否显示分割线
     */
    public void isShowLine(boolean isShowLine){
        // Visible or GONE, so a hidden divider takes no space in the row.
        if (isShowLine){
            bottomLine.setVisibility(VISIBLE);
        }else {
            bottomLine.setVisibility(GONE);
        }
    }
}
