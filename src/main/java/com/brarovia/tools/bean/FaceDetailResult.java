/*
 * Holds a list of photo strings, a single FaceMessageBean under result, and a list of tag strings.
 * Each is returned exactly as stored.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class FaceDetailResult extends BaseBean {
    /**
     * photos and tag are independent lists, each null until its setter runs.
     */
    private ArrayList<String> photos;
    private FaceMessageBean result;
    private ArrayList<String> tag;

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public FaceMessageBean getResult() {
        return result;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public void setResult(FaceMessageBean result) {
        this.result = result;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }
}
