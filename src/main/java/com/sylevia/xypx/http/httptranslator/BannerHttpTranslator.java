/*
 * Turns a banner response into one home-list DataModel, tagged HomeAdapter.BANNER_TYPE, whose list
 * holds one BannerModel for each entry that is usable. An entry is usable when both it and its
 * attributes are non-null; other entries are dropped without an error. Each image path is prefixed
 * with the OSS base URL, and each link opens the news detail screen using the id of the related
 * news item.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.dto.BannerDTO;
import com.sylevia.xypx.model.BannerModel;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.home.adapter.HomeAdapter;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 数据转换
 */
public class BannerHttpTranslator extends HttpHandlerDecorator<BannerDTO, DataModel> {
    /**
     * Returns null, not an empty model, when the response or its data list is null or empty; if
     * every entry is skipped, the result is a model with an empty list.
     */
    @Override
    public DataModel dealData(BannerDTO data) {
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            List<BannerDTO.Content> list = data.getData();
            List<BannerModel> results = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                BannerDTO.Content content = list.get(j);
                if (content != null) {
                    BannerDTO.Attributes attributes = content.getAttributes();
                    if (attributes != null) {
                        BannerModel bannerModel = new BannerModel();
                        if (!TextUtils.isEmpty(content.getId())) {
                            bannerModel.setId(content.getId());
                        } else {
                            bannerModel.setId("");
                        }
                        // A blank image stays "" instead of becoming the bare OSS base, while a
                        // path "b.png" becomes Http.getOSSUrl() + "b.png".
                        if (!TextUtils.isEmpty(attributes.getImage())) {
                            bannerModel.setImage(Http.getOSSUrl() + attributes.getImage());
                        } else {
                            bannerModel.setImage("");
                        }
                        // Stays "" when any step of the relationships chain is missing, so the URL
                        // then ends in "?id=".
                        String id = "";
                        if(content.getRelationships()!=null && content.getRelationships().getNews()!=null && content.getRelationships().getNews().getData()!=null){
                            id = content.getRelationships().getNews().getData().getId();
                        }
                        bannerModel.setUrl(SchemeUtils.NEWS_DETAIL+"?id="+id);
                        results.add(bannerModel);
                    }
                }
            }

            return new DataModel(HomeAdapter.BANNER_TYPE).setList(results);
        }

        return null;
    }

    /**
     * Answers false to the base handler's error-display check for banner requests.
     */
    @Override
    protected boolean needShowError() {
        return false;
    }
}
