/*
 * Carries one public, directly assigned url string, null until assigned.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

public class WebViewHandlerModel extends BaseModel {
    /** WebView 链接地址 */
    public String url;
}
