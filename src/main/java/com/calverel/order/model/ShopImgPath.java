/*
 * Stores five image path strings for one shop logo, each set and read on its own. Nothing derives
 * one path from another or falls back between them.
 */
package com.calverel.order.model;

//门店logo
public class ShopImgPath {

    private String ImgPath;

    /**
     * Any of these may be null, since no constructor fills them and each setter touches only its
     * own field. Callers choosing a variant must handle a missing one.
     */
    private String ImgPath120;

    private String ImgPath200;

    private String ImgPath400;

    private String ImgPath60;

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getImgPath120() {
        return ImgPath120;
    }

    public void setImgPath120(String imgPath120) {
        ImgPath120 = imgPath120;
    }

    public String getImgPath200() {
        return ImgPath200;
    }

    public void setImgPath200(String imgPath200) {
        ImgPath200 = imgPath200;
    }

    public String getImgPath400() {
        return ImgPath400;
    }

    public void setImgPath400(String imgPath400) {
        ImgPath400 = imgPath400;
    }

    public String getImgPath60() {
        return ImgPath60;
    }

    public void setImgPath60(String imgPath60) {
        ImgPath60 = imgPath60;
    }
}
