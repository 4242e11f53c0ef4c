/*
 * Turns a credit-photography list response into CreditPhotographyModel objects, each carrying the
 * user who posted it. dealData first builds a map from user id to UserModel out of the response's
 * included user entries. It then walks the photo entries and looks up each entry's member id in
 * that map. Empty text fields become "", image and avatar paths get the Http.getOSSUrl() prefix,
 * and timestamps in seconds become yyyy-MM-dd dates. A null response or an empty data list gives
 * null, while an empty included list gives an empty list.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.DateUtils;
import com.sylevia.xypx.base.BaseDataModel;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.dto.CreditPhotographyDTO;
import com.sylevia.xypx.dto.UserDTO;
import com.sylevia.xypx.model.CreditPhotographyModel;
import com.sylevia.xypx.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信用随手拍
 */

public class CreditPhotographiesHttpTranslator extends HttpHandlerDecorator<CreditPhotographyDTO, List<CreditPhotographyModel>> {
    @Override
    public List<CreditPhotographyModel> dealData(CreditPhotographyDTO data) {
        // Created before any check so the early return for a missing user list hands back an empty
        // list, whereas a missing photo list falls through to the final return null.
        List<CreditPhotographyModel> list = new ArrayList<>();
        // Only a non-null response with at least one photo entry is converted; every other case
        // ends at the return null below.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            List<CreditPhotographyDTO.Content> photographyList = data.getData();//内容总列表
            List<UserDTO.Content> userList = data.getIncluded();//用户列表，通过relationship中的userId在用户列表中找匹配项
            // Keyed by user id so each photo resolves its poster in one lookup; a later user with
            // the same id replaces the earlier one in the map.
            Map<String, UserModel> userModelMap = new HashMap<>();//处理后的用户列表

            // With no users, no photo is converted even if photo entries exist.
            if (userList == null || userList.size() <= 0) {
                return list;
            }
            for (int i = 0; i < userList.size(); i++) {
                UserDTO.Content content = userList.get(i);
                // Null user entries and entries without attributes are skipped and never reach the
                // map.
                if (content != null) {
                    UserDTO.Attributes attributes = content.getAttributes();
                    if (attributes != null) {
                        UserModel userModel = new UserModel();
                        // Every text field uses the same rule: the value if non-empty, otherwise
                        // "", so these model fields are never null.
                        if (!TextUtils.isEmpty(content.getId())) {
                            userModel.setId(content.getId());
                        } else {
                            userModel.setId("");
                        }
                        if (!TextUtils.isEmpty(attributes.getCellphone())) {
                            userModel.setCellphone(attributes.getCellphone());
                        } else {
                            userModel.setCellphone("");
                        }
                        if (!TextUtils.isEmpty(attributes.getUserName())) {
                            userModel.setUserName(attributes.getUserName());
                        } else {
                            userModel.setUserName("");
                        }
                        if (!TextUtils.isEmpty(attributes.getRealName())) {
                            userModel.setRealName(attributes.getRealName());
                        } else {
                            userModel.setRealName("");
                        }
                        if (!TextUtils.isEmpty(attributes.getCardID())) {
                            userModel.setCardID(attributes.getCardID());
                        } else {
                            userModel.setCardID("");
                        }
                        if (!TextUtils.isEmpty(attributes.getGender())) {
                            userModel.setGender(attributes.getGender());
                        } else {
                            userModel.setGender("");
                        }
                        if (!TextUtils.isEmpty(attributes.getEmail())) {
                            userModel.setEmail(attributes.getEmail());
                        } else {
                            userModel.setEmail("");
                        }
                        if (!TextUtils.isEmpty(attributes.getIndustry())) {
                            userModel.setIndustry(attributes.getIndustry());
                        } else {
                            userModel.setIndustry("");
                        }
                        if (!TextUtils.isEmpty(attributes.getContactPhone())) {
                            userModel.setContactPhone(attributes.getContactPhone());
                        } else {
                            userModel.setContactPhone("");
                        }
                        if (!TextUtils.isEmpty(attributes.getContactAddress())) {
                            userModel.setContactAddress(attributes.getContactAddress());
                        } else {
                            userModel.setContactAddress("");
                        }
                        if (!TextUtils.isEmpty(attributes.getAvatar())) {
                            // The avatar is stored as a relative path and becomes a full address
                            // by joining the OSS base, e.g. base + "u/1.png".
                            userModel.setAvatar(Http.getOSSUrl() + attributes.getAvatar());
                        } else {
                            userModel.setAvatar("");
                        }
                        if (!TextUtils.isEmpty(attributes.getStatus())) {
                            userModel.setStatus(attributes.getStatus());
                        } else {
                            userModel.setStatus("");
                        }
                        // Users whose id came out as "" stay out of the map, so no photo can be
                        // matched to them.
                        if (!TextUtils.isEmpty(userModel.getId())) {
                            userModelMap.put(userModel.getId(), userModel);
                        }
                    }
                }
            }

            if (photographyList == null || photographyList.size() <= 0) {
                return list;
            }
            for (int i = 0; i < photographyList.size(); i++) {
                CreditPhotographyDTO.Content content = photographyList.get(i);
                // Null entries and entries without attributes produce no model, so the result can
                // be shorter than the input and positions need not match.
                if (content != null) {
                    CreditPhotographyDTO.Attributes attributes = content.getAttributes();
                    CreditPhotographyDTO.Relationships relationships = content.getRelationships();
                    if (attributes != null) {
                        CreditPhotographyModel creditPhotographyModel = new CreditPhotographyModel();
                        if (!TextUtils.isEmpty(content.getId())) {
                            creditPhotographyModel.setId(content.getId());
                        } else {
                            creditPhotographyModel.setId("");
                        }
                        // The member id is stored as userId and is also the key into userModelMap;
                        // e.g. member id "12" with an included user "12" attaches that UserModel,
                        // and an id with no included user attaches null.
                        CreditPhotographyDTO.Member member = relationships.getMember();
                        if (member != null) {
                            BaseDataModel baseDataModel = member.getData();
                            if (!TextUtils.isEmpty(baseDataModel.getId())) {
                                creditPhotographyModel.setUserId(baseDataModel.getId());
                            } else {
                                creditPhotographyModel.setUserId("");
                            }
                            creditPhotographyModel.setUser(userModelMap.get(baseDataModel.getId()));
                        }

                        // The header image is the first image's "identify" path with the OSS
                        // prefix; no images, or a first image without "identify", gives "".
                        if (attributes.getImages() != null && attributes.getImages().size() > 0
                                && !TextUtils.isEmpty(attributes.getImages().get(0).get("identify"))) {
                            creditPhotographyModel.setHeaderImage(Http.getOSSUrl() + attributes.getImages().get(0).get("identify"));
                        } else {
                            creditPhotographyModel.setHeaderImage("");
                        }

                        // Every image is prefixed in order, e.g. paths "x.jpg" and "y.jpg" give
                        // [base+"x.jpg", base+"y.jpg"], and header image base+"x.jpg"; with no
                        // images the list is empty, not null.
                        if (attributes.getImages() != null && attributes.getImages().size() > 0) {
                            List<String> urls = new ArrayList<>();
                            for (int j = 0; j < attributes.getImages().size(); j++) {
                                Map<String, String> image = attributes.getImages().get(j);
                                String urlString = Http.getOSSUrl() + image.get("identify");
                                urls.add(urlString);
                            }
                            creditPhotographyModel.setImageList(urls);
                        } else {
                            creditPhotographyModel.setImageList(new ArrayList<String>());
                        }

                        if (!TextUtils.isEmpty(attributes.getContent())) {
                            creditPhotographyModel.setContent(attributes.getContent());
                        } else {
                            creditPhotographyModel.setContent("");
                        }

                        if (!TextUtils.isEmpty(attributes.getStatus())) {
                            creditPhotographyModel.setStatus(attributes.getStatus());
                        } else {
                            creditPhotographyModel.setStatus("");
                        }

                        // createTime holds seconds as text and times 1000 gives the milliseconds
                        // DateUtils.getFormat expects, e.g. "1600000000" becomes 1600000000000
                        // before formatting as yyyy-MM-dd.
                        if (!TextUtils.isEmpty(attributes.getCreateTime())) {
                            creditPhotographyModel.setCreateTime(DateUtils.getFormat("yyyy-MM-dd", Long.parseLong(attributes.getCreateTime()) * 1000));
                        } else {
                            creditPhotographyModel.setCreateTime("");
                        }

                        if (!TextUtils.isEmpty(attributes.getUpdateTime())) {
                            creditPhotographyModel.setUpdateTime(DateUtils.getFormat("yyyy-MM-dd", Long.parseLong(attributes.getUpdateTime()) * 1000));
                        } else {
                            creditPhotographyModel.setUpdateTime("");
                        }

                        if (!TextUtils.isEmpty(attributes.getStatusTime())) {
                            creditPhotographyModel.setUpdateTime(DateUtils.getFormat("yyyy-MM-dd", Long.parseLong(attributes.getStatusTime()) * 1000));
                        } else {
                            creditPhotographyModel.setUpdateTime("");
                        }

                        // Unlike createTime above, time keeps the raw millisecond value as a
                        // string with no formatting, e.g. "1600000000" gives "1600000000000".
                        if (!TextUtils.isEmpty(attributes.getCreateTime())) {
                            creditPhotographyModel.setTime(Long.parseLong(attributes.getCreateTime()) * 1000 + "");
                        } else {
                            creditPhotographyModel.setTime("");
                        }
                        list.add(creditPhotographyModel);
                    }
                }
            }
            return list;
        }
        return null;
    }
}
