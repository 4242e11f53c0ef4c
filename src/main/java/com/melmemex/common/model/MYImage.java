/*
 * Holds an image's pixel size and two candidate addresses, pic and url, and derives a display
 * address and a width-to-height ratio from them. Equality and hashing look only at the two address
 * strings, so instances with different sizes but the same pic and url compare equal.
 */
package com.melmemex.common.model;

import android.text.TextUtils;

public class MYImage{

    private static final long serialVersionUID = 292511686824098847L;
    public int width;
    public int height;
    public String pic;
    public String url;//网络数据

    public MYImage(){}

    public MYImage(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    /**
     * Clamped to at least 1 so getAspectRatio never divides by zero; a stored width of 0 or -5
     * reads as 1.
     */
    public int getWidth() {
        return Math.max(1, width);
    }

    public int getHeight() {
        return Math.max(1, height);
    }

    /**
     * pic wins over url, and null and empty strings both count as absent.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(pic)) {
            return pic;
        }
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return null;
    }

    public float getAspectRatio() {
        return getWidth() * 1.0f / getHeight();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MYImage myImage = (MYImage) o;

        if (pic != null ? !pic.equals(myImage.pic) : myImage.pic != null) {
            return false;
        }
        return url != null ? url.equals(myImage.url) : myImage.url == null;

    }

    @Override
    public int hashCode() {
        int result = pic != null ? pic.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

}
