package com.fenrilio.helper.entity;

/**
 * Whether a picked or taken photo is cropped before it is returned.
 */
public class AppCrop {

    private boolean crop = true;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }
}
