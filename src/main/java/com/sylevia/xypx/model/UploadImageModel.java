package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * A picture to upload: imagePath is the local file, imageUrl its OSS object key, url the full address once uploaded, requestUrl the name sent to the API; time identifies it ("-1" is the add-picture cell).
 */
public class UploadImageModel extends BaseModel {
    private String imagePath;
    private String imageUrl;
    private String requestUrl;
    /**
     * "-1" marks the add-picture cell rather than a picture, so check it before treating imagePath
     * as a real file.
     */
    private String time;
    private String url;
    /**
     * false by default, so a new model counts as not uploaded until setUpload(true).
     */
    private boolean upload;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
