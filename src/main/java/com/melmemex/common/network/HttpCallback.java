/*
 * Adapts a Retrofit callback to an HttpHandler: each completed call first triggers onRequestFinish
 * on the handler, then an outcome method. A successful HTTP status passes the body to
 * onRequestSuccess; an error status has its body parsed as BaseErrorModel and the first error goes
 * to onRequestFailure; a transport failure goes to onNetworkFailure. A null delegate turns both
 * callbacks into no-ops.
 */
package com.melmemex.common.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.BaseErrorModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpCallback<T extends BaseDTO> implements Callback<T> {

    private HttpHandler delegate;

    public HttpCallback(HttpHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (this.delegate == null) return;
        delegate.onRequestFinish();
        Log.e("response.code()",response.code()+"");
        if (response.isSuccessful()) {
            T dto = response.body();
            // Exceptions thrown by the handler's success code are caught and printed here, so they
            // never reach Retrofit and never become a failure callback.
            try {
                delegate.onRequestSuccess(dto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A missing error body, unparsable JSON or a null error list throws here and is
            // reported as a network failure.
            try {
                String responseError = response.errorBody().string();
                BaseErrorModel errorsModel = new Gson().fromJson(responseError, new TypeToken<BaseErrorModel>() {
                }.getType());
                if(errorsModel!=null) {
                    List<com.melmemex.common.base.Error> errors = errorsModel.getErrors();
                    // An empty error list, like a null model, falls through to
                    // onNetworkFailure(null).
                    if (errors.size() > 0 && errors.get(0) != null) {
                        com.melmemex.common.base.Error error = errors.get(0);
                        delegate.onRequestFailure(error);
                        return;
                    }
                }
                delegate.onNetworkFailure(null);
            } catch (Exception e) {
                delegate.onNetworkFailure(e);
            }

        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            if (this.delegate != null) {
                delegate.onRequestFinish();
                delegate.onNetworkFailure(new Exception(t));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
