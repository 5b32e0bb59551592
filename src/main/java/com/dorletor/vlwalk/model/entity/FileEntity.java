/*
 * img_url has a getter, while filePath is public and has none.
 */
package com.dorletor.vlwalk.model.entity;

public class FileEntity {
    public String img_url;
    public String filePath;

    public String getImgUrl() {
        return img_url;
    }
}
