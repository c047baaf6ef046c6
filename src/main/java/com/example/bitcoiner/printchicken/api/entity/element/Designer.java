/*
 * Holds a designer's profile summary as eight private Strings, each set by its own setter and
 * returned unchanged by its getter; with only the implicit constructor, every field is null until
 * set.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

public class Designer {

    private String nickname;
    private String username;
    private String user_id;
    /**
     * focus_count and model_view_count are text, so parse them before doing arithmetic, and expect
     * null when they were never set.
     */
    private String focus_count;
    private String model_view_count;
    /**
     * These flags are Strings, not the int flags used in AlbumListEntityTwo, so compare them as
     * text; check for null before calling equals on them.
     */
    private String is_designer;
    private String is_old_user;
    private String header_pic;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFocus_count(String focus_count) {
        this.focus_count = focus_count;
    }

    public void setModel_view_count(String model_view_count) {
        this.model_view_count = model_view_count;
    }

    public void setIs_designer(String is_designer) {
        this.is_designer = is_designer;
    }

    public void setIs_old_user(String is_old_user) {
        this.is_old_user = is_old_user;
    }

    public void setHeader_pic(String header_pic) {
        this.header_pic = header_pic;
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

    public String getFocus_count() {
        return focus_count;
    }

    public String getModel_view_count() {
        return model_view_count;
    }

    public String getIs_designer() {
        return is_designer;
    }

    public String getIs_old_user() {
        return is_old_user;
    }

    public String getHeader_pic() {
        return header_pic;
    }
}
