/*
 * Supplies the pages of a banner pager built on the zhpan bannerview library. createViewHolder
 * builds one rounded image view per page, and onBind points that view at the banner model's image
 * address.
 */
package com.sylevia.xypx.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.model.BannerModel;
import com.sylevia.xypx.utils.CheckList;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

/**
 * Banner pages: the banner's OSS image, rounded, over the default picture while it loads.
 */
public class QXYBannerAdapter extends BaseBannerAdapter<BannerModel, QXYBannerAdapter.BannerViewHolder> {

    private Context context;

    public QXYBannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * BannerView hands the banners on here too; the pager takes its pages from create(), so the
     * adapter keeps no copy.
     */
    public void addData(List<BannerModel> list) {
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        // The image fills the page in both directions, so its size comes from the pager rather
        // than from the picture.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RoundingParams roundingParams = new RoundingParams();
        // dp2px turns 5 dp into pixels, so the corner radius follows the screen density.
        roundingParams.setCornersRadius(UIUtils.dp2px(5));
        // The placeholder and the loaded image both use center crop, so neither is stretched and
        // the swap from one to the other keeps the same framing.
        image.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(CheckList.getDefaultImage(context))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(roundingParams)
                .build());
        return new BannerViewHolder(image);
    }

    @Override
    public void onBind(BannerViewHolder holder, BannerModel data, int position, int pageSize) {
        holder.image.setImageURI(data.getImage());
    }

    static class BannerViewHolder extends BaseViewHolder<BannerModel> {
        final SimpleDraweeView image;

        BannerViewHolder(View itemView) {
            super(itemView);
            // The cast holds because createViewHolder always passes a SimpleDraweeView.
            image = (SimpleDraweeView) itemView;
        }
    }
}
