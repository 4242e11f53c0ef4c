/*
 * Uploads one of three fixed local APK files to OSS storage and shows the upload progress. Each of
 * the three option views builds an UploadImageModel with a fixed local path and a remote key under
 * ossDirectory, shows that path, and records the choice in name. The upload view maps name back to
 * the matching model and starts an asynchronous put through the OssApi instance, writing each
 * progress value onto the upload view itself. Until an option has been tapped, the upload tap does
 * nothing.
 */
package com.sylevia.xypx.module.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.http.oss.OssApi;
import com.sylevia.xypx.model.UploadImageModel;
import com.sylevia.xypx.view.CommonHeaderView;

public class UploadApkActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private TextView nanyang;
    private UploadImageModel nanyangModel;

    private TextView jingkai;
    private UploadImageModel jingkaiModel;

    private TextView hexi;
    private UploadImageModel hexiModel;

    private TextView uploadUrl;
    private TextView upload;

    /**
     * This is the remote folder prefix from Http; every remote key is this value followed by the
     * APK file name.
     */
    private String ossDirectory;
    /**
     * This holds the last option picked; the upload handler compares it with the same literals the
     * option handlers set, so each pair must match exactly.
     */
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_apk);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        nanyang = (TextView) findViewById(R.id.nanyang);
        jingkai = (TextView) findViewById(R.id.jingkai);
        hexi = (TextView) findViewById(R.id.hexi);
        uploadUrl = (TextView) findViewById(R.id.upload_url);
        upload = (TextView) findViewById(R.id.upload);
        initHeader();
        // ossDirectory is set after the listeners are registered, but they read it only when
        // tapped, which happens after onCreate returns.
        ossDirectory = Http.getOssDirectory(false);
    }

    private void initHeader() {
        nanyang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nanyangModel = new UploadImageModel();
                nanyangModel.setImagePath("/storage/emulated/0/1/neimenggu_tongliao.apk");
                // The local path and the remote key share the file name, so the uploaded object is
                // named the same as the local file.
                nanyangModel.setImageUrl(ossDirectory + "neimenggu_tongliao.apk");
                uploadUrl.setText(nanyangModel.getImagePath());
                name = "neimeng-tongliao";
            }
        });

        jingkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jingkaiModel = new UploadImageModel();
                jingkaiModel.setImagePath("/storage/emulated/0/1/pingxiang_jingkai.apk");
                jingkaiModel.setImageUrl(ossDirectory + "pingxiang_jingkai.apk");
                uploadUrl.setText(jingkaiModel.getImagePath());
                name = "pingxiang_jingkai";
            }
        });

        hexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hexiModel = new UploadImageModel();
                hexiModel.setImagePath("/storage/emulated/0/1/hexi.apk");
                hexiModel.setImageUrl(ossDirectory + "hexi.apk");
                uploadUrl.setText(hexiModel.getImagePath());
                name = "hexi";
            }
        });
        commonHeader.setTitle("上传Apk");

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is declared final so that the progress Runnable below can read it.
                final UploadImageModel uploadModel;
                if ("neimeng-tongliao".equals(name)) {
                    uploadModel = nanyangModel;
                } else if ("pingxiang_jingkai".equals(name)) {
                    uploadModel = jingkaiModel;
                } else if ("hexi".equals(name)) {
                    uploadModel = hexiModel;
                } else {
                    return;
                }
                // The callback is set on the instance from getInstance just before asyncPutImage,
                // so the progress of this upload reaches it; each new tap sets a new callback.
                OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
                    @Override
                    public void onUploadCallBack(UploadImageModel uploadImageModel) {
                        // When the upload finishes, only its local path is logged; the screen is
                        // not updated.
                        Log.e("onUploadCallBack", "uploadImageModel = " + uploadImageModel.getImagePath());
                    }

                    @Override
                    public void onProgress(UploadImageModel uploadImageModel, final int progress) {
                        Log.e("onProgress", "onProgress = " + progress);
                        // Progress is written on each callback (an OSS worker thread, so the text
                        // is set on the main thread); shows the local path followed by the percent
                        // uploaded.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upload.setText(uploadModel.getImagePath() + "已上传 " + progress + "%");
                            }
                        });
                    }
                }).asyncPutImage(uploadModel, "file");
            }
        });
    }
}
