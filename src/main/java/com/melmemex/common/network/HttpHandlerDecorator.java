/*
 * Splits success handling into a pipeline: the raw DTO first goes to hasMore, then dealData
 * converts it to R, and the result is delivered to the overload onRequestSuccess(R), which
 * subclasses override instead of the T version. The other callbacks keep the base behaviour, and
 * network failures also print the exception's stack trace when one is given.
 */
package com.melmemex.common.network;

import com.melmemex.common.base.BaseDTO;

public abstract class HttpHandlerDecorator<T extends BaseDTO, R> extends HttpHandler<T> {

    /**
     * 处理数据
     *
     * @param dto
     * @return
     */
    public abstract R dealData(T dto);

    public void hasMore(T dto) {
    }

    public void onRequestSuccess(R dto) {
    }

    @Override
    public void onRequestSuccess(T dto) {
        super.onRequestSuccess(dto);
        hasMore(dto);
        R r = dealData(dto);
        onRequestSuccess(r);
    }


    @Override
    public void onRequestFailure(com.melmemex.common.base.Error error) {
        super.onRequestFailure(error);
    }

    @Override
    public void onRequestError(BaseDTO error) {
        super.onRequestError(error);
    }

    @Override
    public void onNetworkFailure(Exception throwable) {
        super.onNetworkFailure(throwable);
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
    }


    @Override
    protected boolean needShowError() {
        return super.needShowError();
    }


}
