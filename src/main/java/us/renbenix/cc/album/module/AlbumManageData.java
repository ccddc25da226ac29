/*
 * Holds the immutable settings for managing one album: manage type, operation type, whether the
 * viewer owns it, the album, and the owner user. Instances come only from Builder, whose defaults
 * are create type, no operation, owner flag true and no album. The type codes are plain values,
 * not bit flags, so they are compared for equality.
 */
package us.renbenix.cc.album.module;

import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;

public class AlbumManageData {
    private final int manageType;
    private final int operationType;
    private final boolean albumOwner;
    private final CCAlbum album;
    private final CCUser owner;

    /**
     * Copies the builder's fields, so later builder changes do not affect this instance.
     */
    private AlbumManageData(Builder builder){
        manageType = builder.manageType;
        operationType = builder.operationType;
        albumOwner = builder.albumOwner;
        album = builder.album;
        owner = builder.owner;
    }

    public int getManageType() {
        return manageType;
    }

    public int getOperationType() {
        return operationType;
    }

    public boolean isAlbumOwner() {
        return albumOwner;
    }

    public CCAlbum getAlbum() {
        return album;
    }

    public CCUser getOwner() {
        return owner;
    }

    public static class Builder{
        //管理类型
        public static final int TYPE_MANAGE = 0x1;
        //创建类型
        public static final int TYPE_CREATE = 0x2;
        //发布创建
        public static final int TYPE_CREATE_FROM_PUBLISH = 0x3;

        //操作类型
        public static final int TYPE_OPERATION_NONE   = 0x0;
        //加入
        public static final int TYPE_OPERATION_JOIN   = 0x1;
        //删除
        public static final int TYPE_OPERATION_DELETE = 0x2;
        //退出
        public static final int TYPE_OPERATION_EXIT   = 0x3;

        /**
         * TYPE_CREATE_FROM_PUBLISH (0x3) equals TYPE_MANAGE | TYPE_CREATE, so these codes cannot
         * be tested with bit masks.
         */
        private int manageType = TYPE_CREATE;
        private int operationType = TYPE_OPERATION_NONE;
        private boolean albumOwner = true;
        private CCAlbum album = null;
        //所有者
        private CCUser owner;

        public Builder setManageType(int manageType) {
            this.manageType = manageType;
            return this;
        }

        public Builder setOperationType(int operationType) {
            this.operationType = operationType;
            return this;
        }

        /**
         * The owner flag and owner user are set together so they stay consistent.
         */
        public Builder setAlbumOwner(boolean albumOwner,CCUser ccUser) {
            this.albumOwner = albumOwner;
            owner = ccUser;
            return this;
        }

        public Builder setAlbum(CCAlbum album) {
            this.album = album;
            return this;
        }


        /**
         * Each call creates a new instance from the current values, so the builder can be reused.
         */
        public AlbumManageData build(){
            return new AlbumManageData(this);
        }
    }
}
