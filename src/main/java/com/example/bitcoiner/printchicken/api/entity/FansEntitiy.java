/*
 * Holds one paged list response tied to a user_id as plain mutable objects. A top-level holder
 * splits into a status part and a data part, and the data part carries request fields, paging
 * ints, user-level values and a list of per-person entries. Nothing is computed or checked: each
 * setter stores its argument and each getter returns it unchanged, so unset objects read as null
 * and unset ints as 0. The per-person list is typed FocusDesignerListEntity, and reading it needs
 * null checks at each step of getData().getFocus_designer_list().
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

/**
 * 粉丝列表
 */
public class FansEntitiy {

    /**
     * Null until setStatus runs, so getStatus can return null.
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

    public static class StatusEntity {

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

    public static class DataEntity {

        private ReqParamsEntity req_params;
        private int page_count;
        /**
         * fanscount is a String while page_count and pn are ints, so turning it into a number
         * needs parsing that fails on null or non-digit text.
         */
        private String fanscount;
        /**
         * An int flag that reads as 0 when never set, so an unset value and an explicit 0 look the
         * same.
         */
        private int is_self;
        /**
         * Stored independently of ReqParamsEntity.user_id, and nothing here checks that the two
         * match.
         */
        private String user_id;
        private int pn;
        /**
         * The setter keeps the given list reference, not a copy; a null list is returned as null,
         * not as empty.
         */
        private List<FocusDesignerListEntity> focus_designer_list;

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setFanscount(String fanscount) {
            this.fanscount = fanscount;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setFocus_designer_list(List<FocusDesignerListEntity> focus_designer_list) {
            this.focus_designer_list = focus_designer_list;
        }

        public ReqParamsEntity getReq_params() {
            return req_params;
        }

        public int getPage_count() {
            return page_count;
        }

        public String getFanscount() {
            return fanscount;
        }

        public int getIs_self() {
            return is_self;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getPn() {
            return pn;
        }

        public List<FocusDesignerListEntity> getFocus_designer_list() {
            return focus_designer_list;
        }

        /**
         * Holds user_id and pn separately from the fields of the same names on DataEntity; setting
         * one pair does not change the other.
         */
        public static class ReqParamsEntity {

            private String user_id;
            private int pn;

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setPn(int pn) {
                this.pn = pn;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getPn() {
                return pn;
            }
        }

        /**
         * One entry per listed person. It has more fields than DesignerListEntity in
         * DesignerEntity, such as summary, is_my_own, fans_count and s_good_at_area, but no model
         * list.
         */
        public static class FocusDesignerListEntity {

            private String user_id;
            private String username;
            private String nickname;
            private String summary;
            private String is_designer;
            private String is_old_user;
            private String header_pic;
            private int is_focus;
            /**
             * is_focus and is_my_own are ints that default to 0, while is_designer and is_old_user
             * above are Strings.
             */
            private int is_my_own;
            /**
             * This per-entry fans_count differs in spelling from fanscount on DataEntity, so
             * getFans_count and getFanscount are separate accessors on different objects.
             */
            private String fans_count;
            private String s_good_at_area;

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSummary(String summary) {
                this.summary = summary;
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

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public void setIs_my_own(int is_my_own) {
                this.is_my_own = is_my_own;
            }

            public void setS_good_at_area(String s_good_at_area){
                this.s_good_at_area = s_good_at_area;
            }


            /**
             * This getter comes before its setter, unlike the setter-then-getter order used for
             * the other fields; the order has no effect on behaviour.
             */
            public String getFans_count() {
                return fans_count;
            }

            public void setFans_count(String fans_count) {
                this.fans_count = fans_count;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUsername() {
                return username;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSummary() {
                return summary;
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

            public String getS_good_at_area() {
                return s_good_at_area;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public int getIs_my_own() {
                return is_my_own;
            }
        }
    }
}
