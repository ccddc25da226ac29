package us.renbenix.cc.sdk.api.album.bean;

import us.renbenix.cc.sdk.model.CCBean;

/**
 * The base of the upload descriptions: an upload is valid only as a whole bean.
 */
public abstract class CCUploadBean<T> extends CCBean<T> {

    /** Every upload needs a bean to describe it. */
    protected boolean checkValid(T obj) {
        return obj != null;
    }

    @Override
    protected boolean isValid(T obj) {
        return checkValid(obj);
    }
}
