/*
 * Holds one model list item as thirteen private fields, each set by its own setter and returned
 * unchanged by its getter, with no validation or derived values. Counts and the designer flags are
 * text while is_like and is_collection are ints, so a fresh instance has null in the first group
 * and 0 in the second.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

/**
 * Shares its simple name with the nested MyModelList.DataEntity.ModelListEntity; inside that class
 * the name means the nested type, so this top-level class must be fully qualified there.
 */
public class ModelListEntity {

    private String view_id;
    private String name;
    private String collection_count;
    private String like_count;
    /**
     * Counts are Strings, so adding or comparing them needs parsing first; compared as text, "100"
     * sorts before "99".
     */
    private String download_count;
    private String list_pic;
    private String username;
    private String nickname;
    private String user_header;
    private String is_designer;
    private String is_old_user;
    /**
     * is_like and is_collection default to 0, and their setters do not restrict them to 0 or 1.
     */
    private int is_like;
    private int is_collection;

    public void setView_id(String view_id) {
        this.view_id = view_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCollection_count(String collection_count) {
        this.collection_count = collection_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public void setList_pic(String list_pic) {
        this.list_pic = list_pic;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_header(String user_header) {
        this.user_header = user_header;
    }

    public void setIs_designer(String is_designer) {
        this.is_designer = is_designer;
    }

    public void setIs_old_user(String is_old_user) {
        this.is_old_user = is_old_user;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public String getView_id() {
        return view_id;
    }

    public String getName() {
        return name;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getDownload_count() {
        return download_count;
    }

    public String getList_pic() {
        return list_pic;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_header() {
        return user_header;
    }

    public String getIs_designer() {
        return is_designer;
    }

    public String getIs_old_user() {
        return is_old_user;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_collection() {
        return is_collection;
    }
}
