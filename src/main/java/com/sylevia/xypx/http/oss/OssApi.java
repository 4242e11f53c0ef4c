/*
 * Uploads local image files to an Alibaba Cloud OSS bucket and reports progress, success and
 * failure to one registered listener. A single instance comes from getInstance(), and init must
 * run first because it builds the static OSS client that uploadFile uses. asyncPutImage checks the
 * model and builds a PutObjectRequest from the bucket, the model's imageUrl as object key and its
 * imagePath as local file; uploadFile then adds metadata, CRC64 checking and callback variables
 * before the asynchronous put. Callbacks read the listener field when they fire, so replacing the
 * listener also redirects uploads already in flight.
 */
package com.sylevia.xypx.http.oss;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melmemex.common.Commons;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.model.UploadImageModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class OssApi {
    private String mCallbackAddress = "http://oss-demo.aliyuncs.com:23450";
    /**
     * One listener shared by every upload; while it is null, results are only logged.
     */
    private OnUploadCallback onUploadCallBack;
    /**
     * Static client shared by all uploads; null until init runs and replaced on each later init
     * call.
     */
    private static OSS oss;
    private static ClientConfiguration conf;
    private static OSSPlainTextAKSKCredentialProvider ossPlainTextAKSKCredentialProvider;
    private static final String ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile OssApi instance = null;

    public static OssApi getInstance() {
        if (instance == null) {
            synchronized (OssApi.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) instance = new OssApi();
            }
        }
        return instance;
    }

    /**
     * Calling again rebuilds the configuration, credentials and client, and uploads started
     * afterwards use the new client.
     */
    public void init(String ossAccessKeyId, String ossAccessKeySecret) {
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        ossPlainTextAKSKCredentialProvider = new OSSPlainTextAKSKCredentialProvider(ossAccessKeyId, ossAccessKeySecret);

        // The client takes scheme, host and port of the settings' OSS address.
        oss = new OSSClient(Commons.getContext(), Http.getOSSUrl(), ossPlainTextAKSKCredentialProvider, conf);
    }

    public void asyncPutImage(UploadImageModel uploadImageModel, String action) {
        // Returns without any callback when the model is null, its imageUrl is empty, or its
        // imagePath names no existing file, so the listener hears nothing in these cases.
        if (uploadImageModel == null) return;
        // 文件名
        if (TextUtils.isEmpty(uploadImageModel.getImageUrl())) {
            return;
        }

        // 文件位置
        File f = new File(uploadImageModel.getImagePath());
        if (!f.exists()) {
            return;
        }
        // imageUrl becomes the object key inside the bucket from Http.getOssBucket(), and
        // imagePath is the local file read for the upload.
        PutObjectRequest put = new PutObjectRequest(Http.getOssBucket(), uploadImageModel.getImageUrl(), uploadImageModel.getImagePath());
        uploadFile(put, uploadImageModel, action);
    }

    public void asyncPutImage(String objectKey, Bitmap bitmap, String action) {
    }

    private void uploadFile(PutObjectRequest put, UploadImageModel uploadImageModel, String action) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream"); // 设置content-type
        put.setMetadata(metadata);

        // 文件crc64
        put.setCRC64(OSSRequest.CRC64Config.YES);

        // 设置可变参数 形式为x:var
        HashMap<String, String> callbackVars = new HashMap<>();
        // The action string travels with the request so it is passed along with the upload's
        // callback.
        callbackVars.put("x:action", action);
        put.setCallbackVars(callbackVars);
        // 设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Multiplies before dividing, in long arithmetic, to keep a whole percentage: 512
                // of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (100 * currentSize / totalSize);
                if (onUploadCallBack != null)
                    onUploadCallBack.onProgress(uploadImageModel, progress);
                Log.e("OssApi onProgress", progress + "");
            }
        });
        // 异步上传文件
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Reads the stored object key and uploaded path from the request, while imagePath
                // and imageUrl keep the model's original values for the log below.
                String fileUrl = request.getUploadFilePath();
                String objectKey = request.getObjectKey();

                String imagePath = uploadImageModel.getImagePath();
                String imageUrl = uploadImageModel.getImageUrl();
                if (onUploadCallBack != null) {
                    // The model is rewritten with the stored key and uploaded file path only when
                    // a listener is set; with no listener it keeps its original values.
                    uploadImageModel.setImageUrl(objectKey);
                    uploadImageModel.setImagePath(fileUrl);
                    onUploadCallBack.onUploadCallBack(uploadImageModel);
                }


                Log.e("OssApi Time", "Time = " + uploadImageModel.getTime());
                Log.e("OssApi imagePath", " imagePath =" + imagePath + " imageUrl = " + imageUrl);
                Log.e("OssApi imagePath", " fileUrl = " + fileUrl + " objectKey = " + objectKey);
            }

            // Failures are logged and passed to the listener's onUploadFailure.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (onUploadCallBack != null)
                    onUploadCallBack.onUploadFailure(uploadImageModel);
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Compresses to JPEG at quality 100 in memory; closing a ByteArrayOutputStream does not
     * discard its buffer, so toByteArray still returns the bytes.
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        try {
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }


    public OssApi setResultCallBack(OnUploadCallback onUploadCallBack) {
        this.onUploadCallBack = onUploadCallBack;
        // Returns the singleton held in instance so the call can be chained after getInstance().
        return instance;
    }

    public interface OnUploadCallback {
        void onUploadCallBack(UploadImageModel uploadImageModel);

        void onProgress(UploadImageModel uploadImageModel, int progress);

        /**
         * The default does nothing, so a listener only needs to override it when it handles
         * failures.
         */
        default void onUploadFailure(UploadImageModel uploadImageModel) {
        }
    }
}
