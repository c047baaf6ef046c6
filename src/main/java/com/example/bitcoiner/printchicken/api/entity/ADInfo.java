/*
 * Holds the five text values of one banner page; each setter stores and each getter returns its
 * value unchanged, and no field is derived from another.
 */
package com.example.bitcoiner.printchicken.api.entity;

/**
 * One page of the model banner: a picture or an STL preview.
 * type is "有预览" for an STL and "无预览" for a picture; content is the STL's model_id,
 * typefile its file type and id its update_stamp.
 */
public class ADInfo {

    private String url;
    private String content;
    /**
     * Matched as exact text, so null or any other string is neither kind; compare with equals.
     */
    private String type;
    private String typefile;
    /**
     * Text, so ids order as strings: "9" sorts after "10".
     */
    private String id;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypefile(String typefile) {
        this.typefile = typefile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getTypefile() {
        return typefile;
    }

    public String getId() {
        return id;
    }
}
