/*
 * Lets the user write a text, pick up to nine images and publish both through MineApi. Each picked
 * image gets a row in paths and starts uploading to OSS straight away; when an upload reports
 * back, the row with the same time key is replaced and marked as uploaded. A placeholder row with
 * time "-1" sits at the end of paths and opens the image picker, and it is removed while nine
 * images are held. selectNum tracks how many more images the picker may return. Publishing sends
 * the text, the user id and the object key of every row that has one.
 */
package com.sylevia.xypx.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.Error;
import com.melmemex.common.network.HttpHandler;
import com.melmemex.common.utils.ToastUtils;
import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.http.mine.MineApi;
import com.sylevia.xypx.http.oss.OssApi;
import com.sylevia.xypx.model.UploadImageModel;
import com.sylevia.xypx.utils.FileUtils;
import com.sylevia.xypx.utils.ImageSelector;
import com.sylevia.xypx.utils.PermissionUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditHandPhotosActivity extends BaseActivity {

    private CommonHeaderView commonHeader;                          //头部
    /**
     * Shows the trimmed length of the text, updated after every edit.
     */
    private TextView contentSize;

    private EditText content;
    /**
     * Picked images in the order they were added, with the placeholder row last whenever fewer
     * than nine images are held; the adapter binds this list directly.
     */
    private List<UploadImageModel> paths = new ArrayList<>();
    private UriAdapter mAdapter;
    /**
     * How many more images the picker may return; it counts the placeholder, so 3 images plus the
     * placeholder make 4 rows and give 10 - 4 = 6.
     */
    private int selectNum = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_hand_photos);

        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);

        content = (EditText) findViewById(R.id.content);
        contentSize = (TextView) findViewById(R.id.content_size);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new UriAdapter();
        recyclerView.setAdapter(mAdapter);

        // The placeholder must be in place before any pick result arrives, because new rows are
        // inserted at paths.size() - 1.
        addDefaultImage();
        mAdapter.notifyDataSetChanged();

        initHeader();
        initListener();
    }

    private void initHeader() {
        commonHeader.setTitle("信用随手拍");
        commonHeader.getRightButton().setText("发布");
        commonHeader.getRightButton().setTextColor(getResources().getColor(R.color.white));
        commonHeader.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditPhotographies();
            }
        });
    }

    private void initListener() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = content.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // Only the trimmed text is counted, so leading and trailing spaces do not
                    // count and a text of spaces alone shows 0.
                    contentSize.setText(text.trim().length() + "");
                } else {
                    contentSize.setText("0");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageSelector.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {

            Matisse.obtainResult(data);
            List<String> pathList = Matisse.obtainPathResult(data);

            if (pathList != null && pathList.size() > 0) {

                for (int i = 0; i < pathList.size(); i++) {
                    UploadImageModel imageModel = new UploadImageModel();
                    imageModel.setImagePath(pathList.get(i));

                    // The millisecond timestamp, the pick's index and a random 0-99, written one
                    // after the other, become both the OSS file name and the key used to match the
                    // upload callback to its row; the posted name and identify are the whole object
                    // key, which readers put after getOSSUrl().
                    String time = System.currentTimeMillis() + "" + i + (int) (Math.random() * 100);
                    imageModel.setImageUrl(Http.getOssDirectory() + time + "." + FileUtils.getExtensionName(pathList.get(i)));
                    imageModel.setRequestUrl(imageModel.getImageUrl());
                    imageModel.setTime(time);

                    // Inserting before the last index keeps the placeholder at the end, after
                    // every image already picked.
                    paths.add(paths.size() - 1, imageModel);

                    // The callback is set on the shared OssApi instance before each put, and every
                    // result goes to setUploadImageModel, which finds the row by its time key.
                    OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
                        @Override
                        public void onUploadCallBack(UploadImageModel model) {
                            setUploadImageModel(model);
                        }

                        @Override
                        public void onProgress(UploadImageModel model, int percent) {
                        }
                    }).asyncPutImage(imageModel, "image");
                }
            }

            // For example, 9 images plus the placeholder make 10 rows, so the placeholder is
            // dropped and selectNum becomes 0; 4 images plus the placeholder make 5 rows and
            // selectNum 5.
            if (paths != null && paths.size() > 9) {
                paths.remove(paths.size() - 1);
                selectNum = 0;
            } else {
                selectNum = 10 - paths.size();
            }
            mAdapter.notifyDataSetChanged();
            Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
        }
    }

    /**
     * Replaces the first row whose time equals the model's time with the model itself, marked as
     * uploaded and with the full OSS url; a row that was deleted before its upload finished has no
     * match, so the result is dropped.
     */
    private void setUploadImageModel(UploadImageModel model) {
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                if (model.getTime().equals(paths.get(i).getTime())) {
                    model.setUpload(true);
                    model.setUrl(Http.getOSSUrl() + model.getImageUrl());
                    paths.set(i, model);
                    break;
                }
            }
        }
    }

    /**
     * Appends the placeholder row; its time "-1" is what onBindViewHolder checks to draw the add
     * button instead of a thumbnail.
     */
    private void addDefaultImage() {
        UploadImageModel imageModel = new UploadImageModel();
        imageModel.setImagePath("");
        imageModel.setImageUrl("");
        imageModel.setTime("-1");
        paths.add(paths.size(), imageModel);
    }

    /**
     * Starts an upload for the first row whose url is empty and stops there; its callback records
     * the result and calls this method again, so rows go up one after another until none has an
     * empty url.
     */
    private void uploadImage() {
        for (int i = 0; i < paths.size(); i++) {
            if (TextUtils.isEmpty(paths.get(i).getUrl())) {

                OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
                    @Override
                    public void onUploadCallBack(UploadImageModel model) {
                        setUploadImageModel(model);
                        uploadImage();
                    }

                    @Override
                    public void onProgress(UploadImageModel model, int percent) {
                    }

                }).asyncPutImage(paths.get(i), "image");
                break;
            }
        }

    }

    /**
     * Asks Fresco to decode the image at a 119dp square so large photos are not loaded at full
     * size, and passes the view's old controller so the view can reuse it for the new image.
     */
    public void showThumbNail(Uri uri, SimpleDraweeView simpleDraweeView) {
        int width = UIUtils.dp2px(119, this);
        int height = UIUtils.dp2px(119, this);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Collects the object key of each row that has a non-empty requestUrl, checks that there is
     * text and at least one image, then posts the text, the image list and the user id.
     */
    private void creditPhotographies() {
        String content = this.content.getText().toString();
        List<Map<String, Object>> imageList = new ArrayList<>();
        int unUploadImage = 0;
        for (int i = 0; i < paths.size(); i++) {
            Map<String, Object> paramsImage = new HashMap<>();
            if (!TextUtils.isEmpty(paths.get(i).getRequestUrl())) {
                paramsImage.put("name", paths.get(i).getRequestUrl());
                // Both name and identify carry the same object key, which is the OSS directory
                // followed by the time key and the file extension.
                paramsImage.put("identify", paths.get(i).getRequestUrl());
                imageList.add(paramsImage);
            }
            if (!paths.get(i).isUpload()) {
                unUploadImage++;
            }
        }

        Log.e("unUploadImage", "unUploadImage = " + unUploadImage);
        // The text is checked first, so empty text with no images shows only the text prompt; the
        // text is not trimmed at this step.
        if (TextUtils.isEmpty(content) || imageList.size() == 0) {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToastMessage("请输入内容。");
                return;
            } else if (imageList.size() == 0) {
                ToastUtils.showToastMessage("请上传图片。");
                return;
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("images", imageList);
        params.put("content", content);
        params.put("id", UserUtils.getUserId());

        // The progress dialog shown here is dismissed in onRequestFinish whether the post succeeds
        // or fails.
        showProgressLoading();
        MineApi.creditPhotographies(RequestMap.getSaveCreditPhotographiesRequestParams(params), new HttpHandler<BaseDTO>() {
            @Override
            public void onRequestSuccess(BaseDTO baseDTO) {
                super.onRequestSuccess(baseDTO);
                ToastUtils.showToastMessage("发布成功");
                // After a successful post the screen closes, so the text and the picked images are
                // not kept.
                finish();
            }

            @Override
            public void onRequestFinish() {
                dismissProgressLoading();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (error != null) ToastUtils.showToastMessage(error.getDetail());
            }
        });
    }


    private class UriAdapter extends RecyclerView.Adapter<UriAdapter.UriViewHolder> {
        @NonNull
        @Override
        public UriViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UriViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_hand_photos_image_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UriViewHolder holder, final int position) {

            // The placeholder row shows the add icon, hides the delete button and clears its
            // listener, because recycled holders may still carry an image row's listener.
            if ("-1".equals(paths.get(position).getTime())) {
                holder.image.setImageDrawable(getResources().getDrawable(R.drawable.picture_add));
                holder.delete.setOnClickListener(null);
                holder.delete.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When camera or write permission is missing, both missing asks for the
                        // combined set and otherwise only the missing one is requested; each
                        // branch returns, so the picker opens on a later tap once permission is
                        // granted.
                        if (!PermissionUtils.hasCameraPermission() || !PermissionUtils.hasSDCardWritePermission()) {
                            if (!PermissionUtils.hasCameraPermission() && !PermissionUtils.hasSDCardWritePermission()) {
                                PermissionUtils.requestPermissions(CreditHandPhotosActivity.this, PermissionUtils.getHandPhotosPermissions(), PermissionUtils.PERMISSION_REQUEST_CODE);
                                return;
                            }

                            if (!PermissionUtils.hasCameraPermission()) {
                                PermissionUtils.requestCameraPermission(CreditHandPhotosActivity.this);
                                return;
                            }

                            if (!PermissionUtils.hasSDCardWritePermission()) {
                                PermissionUtils.requestWriteExternalStoragePermission(CreditHandPhotosActivity.this);
                                return;
                            }

                            if (!PermissionUtils.hasSDCardReadPermission()) {
                                PermissionUtils.requestReadExternalStoragePermission(CreditHandPhotosActivity.this);
                                return;
                            }

                        }

                        // The picker is limited to selectNum, so together with the images already
                        // held no more than nine can be chosen.
                        ImageSelector.takePhotos(CreditHandPhotosActivity.this, selectNum);
                    }
                });
            } else {
                // Picked rows always have a local path, so the thumbnail comes from the file on
                // the device instead of the uploaded copy.
                if (!TextUtils.isEmpty(paths.get(position).getImagePath())) {
                    showThumbNail(Uri.fromFile(new File(paths.get(position).getImagePath())), holder.image);

                } else {
                    showThumbNail(Uri.parse(""), holder.image);
                }
                holder.wholeView.setVisibility(View.VISIBLE);
                // Clears the add listener that a recycled holder may still carry from the
                // placeholder row.
                holder.image.setOnClickListener(null);
                holder.delete.setVisibility(View.VISIBLE);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // selectNum 0 means nine images and no placeholder, so removing one leaves
                        // 8 rows, 9 - 8 gives 1, and the placeholder comes back; otherwise, for
                        // example, 3 images plus the placeholder drop to 3 rows and 10 - 3 gives
                        // 7.
                        if (selectNum == 0) {
                            paths.remove(paths.get(position));
                            selectNum = 9 - paths.size();
                            addDefaultImage();
                        } else {
                            paths.remove(paths.get(position));
                            selectNum = 10 - paths.size();
                        }

                        // The whole list is redrawn, because every later row moves down a position
                        // after a removal.
                        notifyDataSetChanged();

                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return paths == null ? 0 : paths.size();
        }

        /**
         * Holds the whole row, the thumbnail and the delete button; the placeholder row hides the
         * delete button and image rows show it.
         */
        class UriViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout wholeView;
            private SimpleDraweeView image;
            private RelativeLayout delete;

            UriViewHolder(View itemView) {
                super(itemView);
                wholeView = itemView.findViewById(R.id.whole_view);
                image = itemView.findViewById(R.id.image);
                delete = itemView.findViewById(R.id.delete);
            }
        }
    }

}
