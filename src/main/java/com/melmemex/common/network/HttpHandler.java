/*
 * Base receiver for request outcomes whose methods do nothing by default except the two error
 * paths, which show a toast only while needShowError returns true. Subclasses override the
 * callbacks they need and can override needShowError to silence those toasts.
 */
package com.melmemex.common.network;

import android.text.TextUtils;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.utils.ToastUtils;

public class HttpHandler<T extends BaseDTO> {

    /**
     * 请求成功，下一步处理数据
     */
    public void onRequestSuccess(T dto) {
    }

    /**
     * code error 错误情况在子类不需要特意进行toast
     */
    public void onRequestError(BaseDTO error) {
        if (error != null) {
            String msg = error.msg;
            // Nothing is shown for a null error, an empty msg, or when needShowError is false.
            if (!TextUtils.isEmpty(msg) && needShowError()) {
                ToastUtils.showToastMessage(msg);
            }
        }
    }

    /**
     * 服务器error错误情况
     */
    public void  onRequestFailure(com.melmemex.common.base.Error error) {
    }

    /**
     * 客户端失败处理，可以进行toast提示 throwable
     *
     * @param throwable
     */
    public void onNetworkFailure(Exception throwable) {
        if (needShowError()) {
            showNetworkErrorToast();
        }
    }

    public void showNetworkErrorToast() {
        ToastUtils.showNetworkErrorToast();
    }

    protected boolean needShowError() {
        return true;
    }

    /**
     * 请求结束
     */
    public void onRequestFinish() {

    }

}
