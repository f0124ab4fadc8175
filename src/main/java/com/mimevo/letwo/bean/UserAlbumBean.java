/*
 * One album photo with full and thumbnail image paths plus free and type flags;
 * UserCenterBean.UserAlbumsListBean extends it without adding fields.
 */
package com.mimevo.letwo.bean;

/**
 * 相册照片；is_free 为 1 免费，type 为 1 阅后即焚
 */
public class UserAlbumBean {
    private int id;
    private int is_free;
    private int type;
    private String img_src;
    private String thumb_img_src;

    public int getId() {
        return id;
    }

    public int getIs_free() {
        return is_free;
    }

    public int getType() {
        return type;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getThumb_img_src() {
        return thumb_img_src;
    }
}
