package com.taltetro.core.widget.takephoto.model;

/**
 * 选取或拍摄的图片
 */
public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private final String path;
    private final FromType fromType;

    public TImage(String path, FromType fromType) {
        this.path = path;
        this.fromType = fromType;
    }

    public String getPath() {
        return path;
    }

    public FromType getFromType() {
        return fromType;
    }
}
