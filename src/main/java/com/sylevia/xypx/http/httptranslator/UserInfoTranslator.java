/*
 * Builds one UserModel from a single-user response. The id and fourteen attribute strings are
 * copied, with empty values replaced by "". The token comes from the response meta, and the
 * security relationship supplies a type and an id. The result is null when the response, its
 * content or its attributes are missing. Time attributes are kept as the raw strings, with no
 * parsing or formatting.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.base.BaseDataModel;
import com.sylevia.xypx.dto.UserDTO;
import com.sylevia.xypx.model.UserModel;

public class UserInfoTranslator extends HttpHandlerDecorator<UserDTO, UserModel> {
    @Override
    public UserModel dealData(UserDTO userDTO) {
        // A null response, null content or null attributes each fall through to the final null;
        // content with attributes always yields a model.
        if (userDTO != null) {
            UserDTO.Content mContent = userDTO.getData();
            if (mContent != null) {
                UserDTO.Attributes mAttributes = mContent.getAttributes();
                // Read before the attributes check but used only once a model exists; it may be
                // null, which just skips the security fields.
                UserDTO.Relationships mRelationships = mContent.getRelationships();
                if (mAttributes != null) {
                    UserModel returnObject = new UserModel();

                    // Every attribute below follows the same rule: a non-empty value is copied and
                    // an empty or null one becomes "", so these fields are never set to null.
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

                    // Status is copied as an opaque string; no value is interpreted here.
                    if (!TextUtils.isEmpty(mAttributes.getStatus())) {
                        returnObject.setStatus(mAttributes.getStatus());
                    } else {
                        returnObject.setStatus("");
                    }

                    // Create, update and status times stay as the raw strings from the response;
                    // unlike the news translators nothing is parsed, so a non-numeric time is
                    // stored as it is.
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

                    // The token is set only when meta exists and is copied without substitution,
                    // so it can end up null; without meta the model keeps whatever value it starts
                    // with.
                    if (userDTO.getMeta() != null) {
                        returnObject.setToken(userDTO.getMeta().getToken());
                    }

                    // Each step of the security chain is null-checked; type and id are set only
                    // when non-empty, and otherwise are left unset rather than given "".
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


                    // Only this path returns a model; every missing level above falls through to
                    // null.
                    return returnObject;
                }
            }

        }
        return null;
    }
}
