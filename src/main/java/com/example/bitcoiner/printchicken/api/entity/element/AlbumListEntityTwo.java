/*
 * Holds one album entry as thirteen private fields, each written only by its own setter and
 * returned unchanged by its matching getter, with no checks, copying or derived values.
 * Identifiers, counts and picture fields are text, while is_focus and is_self are ints, so callers
 * must handle the two groups differently.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

/**
 * Only the implicit no-arg constructor exists, so a new instance starts with every String null and
 * both int flags 0 until its setters run.
 */
public class AlbumListEntityTwo {

    private String album_id;
    private String name;
    private String summary;
    /**
     * The three counts are Strings, so they need parsing before arithmetic or numeric sorting;
     * compared as text, "12" sorts before "9".
     */
    private String focus_count;
    private String view_count;
    private String model_view_count;
    private String list_pic;
    private String nickname;
    private String username;
    private String user_id;
    /**
     * Reads 0 until setIs_focus is called, so an unset value and an explicit 0 cannot be told
     * apart.
     */
    private int is_focus;
    private String header_pic;
    /**
     * Like is_focus, this defaults to 0, and its setter does not limit it to any range.
     */
    private int is_self;

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFocus_count(String focus_count) {
        this.focus_count = focus_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public void setModel_view_count(String model_view_count) {
        this.model_view_count = model_view_count;
    }

    public void setList_pic(String list_pic) {
        this.list_pic = list_pic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public void setHeader_pic(String header_pic) {
        this.header_pic = header_pic;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getFocus_count() {
        return focus_count;
    }

    public String getView_count() {
        return view_count;
    }

    public String getModel_view_count() {
        return model_view_count;
    }

    public String getList_pic() {
        return list_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public String getHeader_pic() {
        return header_pic;
    }

    public int getIs_self() {
        return is_self;
    }
}
