/*
 * Holds a user profile as twenty-four private fields, each set by its own setter and returned
 * unchanged by its getter, with no validation or derived values. An instance can start empty
 * through the no-arg constructor or start with six profile fields through the second constructor,
 * after which setters fill the remaining fields. Apart from is_sign, every field is a String, so
 * counts, dates and flags arrive as text and callers must parse them.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

/**
 * Shares its field set with DnamicsEntity.DataEntity.UserInfoEntity but is a separate type; inside
 * DataEntity that nested class shadows this one, so values pass between the two only by copying
 * each field.
 */
public class UserInfoEntity {

    private String user_id;
    private String username;
    private String decode_username;
    private String nickname;
    private String mobile;
    private String email;
    /**
     * birthday is plain text; nothing here checks or parses its format.
     */
    private String birthday;
    private String sex;
    private String job;
    private String card_id;
    private String current_egg;
    private String is_designer;
    private String is_old_user;
    private String summary;
    private String status;
    /**
     * The count fields model_view_count, album_count, print_result_count and be_cared_count are
     * Strings; parse them before arithmetic, since compared as text "100" sorts before "99".
     */
    private String model_view_count;
    private String album_count;
    private String print_result_count;
    private String good_at_area;
    private String be_cared_count;
    /**
     * register_stamp is kept as raw text and is never converted to a time value in this class.
     */
    private String register_stamp;
    private String header_pic;
    private String banner_pic;
    /**
     * The only primitive field, so it reads 0 after either constructor unless setIs_sign is
     * called.
     */
    private int is_sign;

    /**
     * Declared explicitly because declaring the six-argument constructor removes Java's implicit
     * no-arg one; it leaves every String null and is_sign at 0.
     */
    public UserInfoEntity() {
    }

    /**
     * Holds the part of the profile the basic-information screens edit; every other field stays
     * unset.
     */
    public UserInfoEntity(String nickname, String summary, String good_at_area, String birthday,
                          String sex, String header_pic) {
        // All six parameters are Strings, so arguments passed out of order still compile; swapping
        // birthday and sex, for instance, stores each value in the other's field.
        this.nickname = nickname;
        this.summary = summary;
        this.good_at_area = good_at_area;
        this.birthday = birthday;
        this.sex = sex;
        this.header_pic = header_pic;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setDecode_username(String decode_username) {
        this.decode_username = decode_username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCurrent_egg(String current_egg) {
        this.current_egg = current_egg;
    }

    public void setIs_designer(String is_designer) {
        this.is_designer = is_designer;
    }

    public void setIs_old_user(String is_old_user) {
        this.is_old_user = is_old_user;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setModel_view_count(String model_view_count) {
        this.model_view_count = model_view_count;
    }

    public void setAlbum_count(String album_count) {
        this.album_count = album_count;
    }

    public void setPrint_result_count(String print_result_count) {
        this.print_result_count = print_result_count;
    }

    public void setGood_at_area(String good_at_area) {
        this.good_at_area = good_at_area;
    }

    public void setBe_cared_count(String be_cared_count) {
        this.be_cared_count = be_cared_count;
    }

    public void setRegister_stamp(String register_stamp) {
        this.register_stamp = register_stamp;
    }

    public void setHeader_pic(String header_pic) {
        this.header_pic = header_pic;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getDecode_username() {
        return decode_username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getJob() {
        return job;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCurrent_egg() {
        return current_egg;
    }

    public String getIs_designer() {
        return is_designer;
    }

    public String getIs_old_user() {
        return is_old_user;
    }

    public String getSummary() {
        return summary;
    }

    public String getStatus() {
        return status;
    }

    public String getModel_view_count() {
        return model_view_count;
    }

    public String getAlbum_count() {
        return album_count;
    }

    public String getPrint_result_count() {
        return print_result_count;
    }

    public String getGood_at_area() {
        return good_at_area;
    }

    public String getBe_cared_count() {
        return be_cared_count;
    }

    public String getRegister_stamp() {
        return register_stamp;
    }

    public String getHeader_pic() {
        return header_pic;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public int getIs_sign() {
        return is_sign;
    }
}
