/*
 * Maps a news response to a list of DataModels, one for each entry with attributes, each tagged
 * ConstantUtils.NEWS and wrapping its own NewsModel. The per-item mapping matches the home news
 * translator with two differences: the description loses only escaped paragraph tags, and the date
 * comes from the create time. A null response, null data or an empty list gives null.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.DateUtils;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.dto.NewsDTO;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchNewHttpTranslator extends HttpHandlerDecorator<NewsDTO, List<DataModel>> {

    @Override
    public List<DataModel> dealData(NewsDTO newsDTO) {
        if (newsDTO != null && newsDTO.getData() != null && newsDTO.getData().size() > 0) {
            List<NewsDTO.Content> contentList = newsDTO.getData();
            List<DataModel> newsModelsList = new ArrayList<>();
            for (int i = 0; i < contentList.size(); i++) {
                NewsDTO.Content mContent = contentList.get(i);
                if (mContent != null) {
                    NewsDTO.Attributes mAttributes = mContent.getAttributes();
                    if (mAttributes != null) {
                        NewsModel tempModel = new NewsModel();

                        if (!TextUtils.isEmpty(mContent.getId())) {
                            tempModel.setId(mContent.getId());
                        } else {
                            tempModel.setId("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getImage())) {
                            // Relative image paths are joined onto Http.getOSSUrl(); an empty one
                            // gives "" instead of the bare prefix.
                            tempModel.setImage(Http.getOSSUrl() + mAttributes.getImage());
                        } else {
                            tempModel.setImage("");
                        }
                        if (mContent.getLinks() != null) tempModel.setUrl(mContent.getLinks().getSelf());
                        // Only escaped paragraph tags are removed here; a missing description gives "".
                        if (!TextUtils.isEmpty(mAttributes.getDescription())) {
                            // For example "&lt;p&gt;Hi&lt;/p&gt;" becomes "Hi", while other
                            // escaped tags and unescaped <p> tags stay.
                            tempModel.setDescription(mAttributes.getDescription()
                                    .replace("&lt;p&gt;", "")
                                    .replace("&lt;/p&gt;", ""));
                        } else {
                            tempModel.setDescription("");
                        }
                        // Title, news type, category and source are copied as they come, nulls
                        // included.
                        tempModel.setTitle(mAttributes.getTitle());
                        tempModel.setNewsType(mAttributes.getNewsType());
                        tempModel.setCategory(mAttributes.getCategory());
                        // Overrides the url set from the self link above.
                        tempModel.setUrl(SchemeUtils.NEWS_DETAIL + "?id=" + mContent.getId());
                        tempModel.setSource(mAttributes.getSource());
                        // The create time is parsed and multiplied by 1000, so "1600000000"
                        // becomes 1600000000000; a null or non-numeric value throws
                        // NumberFormatException and aborts the whole list.
                        tempModel.setTime(DateUtils.getFormat("yyyy-MM-dd",
                                Long.parseLong(mAttributes.getCreateTime()) * 1000));
                        // Each item gets its own DataModel, unlike the single shared one in the
                        // home news translator.
                        newsModelsList.add(new DataModel(ConstantUtils.NEWS, tempModel));
                    }

                }
            }
            return newsModelsList;
        }
        return null;
    }
}
