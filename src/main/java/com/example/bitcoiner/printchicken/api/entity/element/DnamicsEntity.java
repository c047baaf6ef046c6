/*
 * Models a paged response as a tree of nested holders: the outer object carries a status (code and
 * msg) and a data block, and the data block carries paging numbers, one user profile and a list of
 * behavior entries. Every class has only the implicit constructor and plain setters and getters,
 * so each reference starts null and each int starts 0 until set. Reading a behavior entry means
 * calling getData(), then getBehavior_list(), then indexing, and each step can yield null if that
 * part was never set. No method compares or combines values, so keeping the parts consistent is
 * left to whoever fills them.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

import java.util.List;

public class DnamicsEntity {

    /**
     * Status is set separately from data, so an instance can have a status with no data; check
     * getData() for null before reading paging fields or lists.
     */
    private StatusEntity status;
    private DataEntity data;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Inside DnamicsEntity the name StatusEntity resolves to this nested class, not to any
     * top-level type of that name in the package, so the two are not interchangeable.
     */
    public static class StatusEntity {

        /**
         * This is a primitive int, so a status that was never set reports code 0 rather than null;
         * nothing here says which codes mean success.
         */
        private int code;
        private String msg;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Groups the paging fields, the profile and the behavior list that the outer object returns
     * through getData().
     */
    public static class DataEntity {

        /**
         * Carries its own pn, stored apart from DataEntity's pn; nothing copies one into the
         * other, so they can differ, e.g. req_params.pn is 2 while pn stays 0 if only the former
         * is set.
         */
        private ReqParamsEntity req_params;
        /**
         * page_count and pn are ints that default to 0, so a page count of 0 can mean either no
         * pages or a value never set.
         */
        private int page_count;
        private int pn;
        /**
         * Typed as the nested UserInfoEntity below, which shadows the top-level UserInfoEntity in
         * this package; an object of one type cannot be passed where the other is expected without
         * copying its fields.
         */
        private UserInfoEntity userInfo;
        /**
         * The setter stores and the getter returns the same List reference, so changes made
         * through the getter's result change this object's list too; it is null until set.
         */
        private List<BehaviorListEntity> behavior_list;

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setBehavior_list(List<BehaviorListEntity> behavior_list) {
            this.behavior_list = behavior_list;
        }

        public int getPn() {
            return pn;
        }

        public ReqParamsEntity getReq_params() {
            return req_params;
        }

        public int getPage_count() {
            return page_count;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public List<BehaviorListEntity> getBehavior_list() {
            return behavior_list;
        }

        /**
         * Holds only a pn; see req_params for how it relates to DataEntity's own pn.
         */
        public static class ReqParamsEntity {

            private int pn;

            public void setPn(int pn) {
                this.pn = pn;
            }

            public int getPn() {
                return pn;
            }
        }

        /**
         * Matches the top-level UserInfoEntity field for field but is a distinct type with no
         * constructors of its own, so every field begins null and is_sign begins at 0.
         */
        public static class UserInfoEntity {

            private String user_id;
            private String username;
            private String decode_username;
            private String nickname;
            private String mobile;
            private String email;
            private String birthday;
            private String sex;
            private String job;
            private String card_id;
            private String current_egg;
            private String is_designer;
            private String is_old_user;
            private String summary;
            private String status;
            private String model_view_count;
            private String album_count;
            private String print_result_count;
            private String good_at_area;
            /**
             * The counts model_view_count, album_count, print_result_count and be_cared_count are
             * Strings and need parsing before any arithmetic.
             */
            private String be_cared_count;
            /**
             * Kept as raw text; nothing here parses it into a time value.
             */
            private String register_stamp;
            private String header_pic;
            private String banner_pic;
            /**
             * The only int in this profile, it reads 0 until setIs_sign runs, whereas the String
             * flags above read null when unset.
             */
            private int is_sign;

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

        /**
         * One entry of behavior_list: three Strings set and read back as given, with no ordering
         * imposed by this class.
         */
        public static class BehaviorListEntity {

            private String behavior_id;
            private String content;
            /**
             * Stored as text, so ordering entries by stamp needs parsing first; text order can
             * differ from numeric order, e.g. "100" sorts before "99".
             */
            private String stamp;

            public void setBehavior_id(String behavior_id) {
                this.behavior_id = behavior_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setStamp(String stamp) {
                this.stamp = stamp;
            }

            public String getBehavior_id() {
                return behavior_id;
            }

            public String getContent() {
                return content;
            }

            public String getStamp() {
                return stamp;
            }
        }
    }
}
