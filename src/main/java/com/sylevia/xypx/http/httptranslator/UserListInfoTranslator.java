/*
 * Applies the single-user mapping to every entry of a user list response and returns the
 * UserModels in response order. Attributes and relationships use the UserDTO types, so each field
 * follows the same rule: non-empty strings are copied and empty or null ones become "". No token
 * is read, since this path never touches response meta. A null response, null data or an empty
 * list gives null.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.base.BaseDataModel;
import com.sylevia.xypx.dto.UserDTO;
import com.sylevia.xypx.dto.UserListDTO;
import com.sylevia.xypx.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class UserListInfoTranslator extends HttpHandlerDecorator<UserListDTO, List<UserModel>> {
    @Override
    public List<UserModel> dealData(UserListDTO userListDTO) {
        if (userListDTO != null && userListDTO.getData() != null && userListDTO.getData().size() > 0) {
            List<UserListDTO.Content> contentList = userListDTO.getData();
            if (contentList != null && contentList.size() > 0) {
                List<UserModel> userModelList = new ArrayList<>();
                for (int i = 0; i < contentList.size(); i++) {
                    UserListDTO.Content mContent = contentList.get(i);
                    // The entry itself is not null-checked, so a null element ends the whole call
                    // with a NullPointerException; only missing attributes cause a skip.
                    UserDTO.Attributes mAttributes = mContent.getAttributes();
                    // May be null; that only leaves the security fields unset.
                    UserDTO.Relationships mRelationships = mContent.getRelationships();

                    if (mAttributes != null) {
                        // A fresh model for each entry; no token is set on it, so any token field
                        // keeps the model's starting value.
                        UserModel returnObject = new UserModel();
                        // An empty or null id becomes "", as does each attribute string below, so
                        // the model never receives null for these fields.
                        if (!TextUtils.isEmpty(mContent.getId())) {
                            returnObject.setId(mContent.getId());
                        } else {
                            returnObject.setId("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getCellphone())) {
                            returnObject.setCellphone(mAttributes.getCellphone());
                        } else {
                            returnObject.setCellphone("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getUserName())) {
                            returnObject.setUserName(mAttributes.getUserName());
                        } else {
                            returnObject.setUserName("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getRealName())) {
                            returnObject.setRealName(mAttributes.getRealName());
                        } else {
                            returnObject.setRealName("");
                        }

                        // Card ID, like the other attributes, is copied as an opaque string with
                        // no format check.
                        if (!TextUtils.isEmpty(mAttributes.getCardID())) {
                            returnObject.setCardID(mAttributes.getCardID());
                        } else {
                            returnObject.setCardID("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getGender())) {
                            returnObject.setGender(mAttributes.getGender());
                        } else {
                            returnObject.setGender("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getEmail())) {
                            returnObject.setEmail(mAttributes.getEmail());
                        } else {
                            returnObject.setEmail("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getIndustry())) {
                            returnObject.setIndustry(mAttributes.getIndustry());
                        } else {
                            returnObject.setIndustry("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getContactPhone())) {
                            returnObject.setContactPhone(mAttributes.getContactPhone());
                        } else {
                            returnObject.setContactPhone("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getContactAddress())) {
                            returnObject.setContactAddress(mAttributes.getContactAddress());
                        } else {
                            returnObject.setContactAddress("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getAvatar())) {
                            returnObject.setAvatar(mAttributes.getAvatar());
                        } else {
                            returnObject.setAvatar("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getStatus())) {
                            returnObject.setStatus(mAttributes.getStatus());
                        } else {
                            returnObject.setStatus("");
                        }

                        // Times are stored as the raw strings from the response, without the
                        // parsing and scaling the news translators apply, so an odd value is kept
                        // rather than rejected.
                        if (!TextUtils.isEmpty(mAttributes.getCreateTime())) {
                            returnObject.setCreateTime(mAttributes.getCreateTime());
                        } else {
                            returnObject.setCreateTime("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getUpdateTime())) {
                            returnObject.setUpdateTime(mAttributes.getUpdateTime());
                        } else {
                            returnObject.setUpdateTime("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getStatusTime())) {
                            returnObject.setStatusTime(mAttributes.getStatusTime());
                        } else {
                            returnObject.setStatusTime("");
                        }

                        // Security type and id come from the relationship chain; each is set only
                        // when non-empty and otherwise left unset, not "", unlike the attribute
                        // fields.
                        if (mRelationships != null) {
                            UserDTO.Security mSecurity = mRelationships.getSecurity();
                            if (mSecurity != null) {
                                BaseDataModel mBaseModel = mSecurity.getData();
                                if (mBaseModel != null) {
                                    if (!TextUtils.isEmpty(mBaseModel.getType())) {
                                        returnObject.setSecurityType(mBaseModel.getType());
                                    }
                                    if (!TextUtils.isEmpty(mBaseModel.getId())) {
                                        returnObject.setSecurityId(mBaseModel.getId());
                                    }
                                }
                            }
                        }


                        // Entries without attributes never reach here, so the result can be
                        // shorter than the response.
                        userModelList.add(returnObject);
                    }


                }
                // Reached whenever the outer check passed, so it is returned even if every entry
                // lacked attributes and the list is empty.
                return userModelList;
            }
        }
        return null;
    }
}
