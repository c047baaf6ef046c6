/*
 * Holds one response made of a status part, with a code and a message, and a data part, with
 * request parameters, paging values, a person's profile and a list of ModelListEntityTwo items.
 * Every class is a plain holder whose getters return exactly what the setters stored, with no
 * checks or conversion. Unset int fields read as 0 and unset object fields read as null. The
 * nested classes are static, so each one can be built on its own.
 */
package com.example.bitcoiner.printchicken;

import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntityTwo;

import java.util.List;

public class PersionModelListEntity {

    /**
     * Both top-level parts may be null if never set, so callers must check them before reading a
     * code or a list.
     */
    private StatusEntity status;

    private DataEntity data;

    /**
     * code and msg are stored as given; this class does not say which code means success.
     */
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

        /**
         * req_params repeats show and pn in its own object, and nothing keeps those copies equal
         * to this class's own show and pn fields.
         */
        private ReqParamsEntity req_params;
        /**
         * page_count and pn are plain ints with no range check, so a negative or out-of-range page
         * number is kept as is.
         */
        private int page_count;
        /**
         * This is_focus is separate from PersonInfoEntity's is_focus, and setting one does not
         * change the other.
         */
        private int is_focus;

        private PersonInfoEntity person_info;
        private String show;
        private int pn;

        /**
         * The list is stored by reference, so getModel_list returns the same list object that was
         * set, and changes made through it are seen by every holder of this entity; it is null
         * until set.
         */
        private List<ModelListEntityTwo> model_list;

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
        }

        public void setPerson_info(PersonInfoEntity person_info) {
            this.person_info = person_info;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setModel_list(List<ModelListEntityTwo> model_list) {
            this.model_list = model_list;
        }

        public ReqParamsEntity getReq_params() {
            return req_params;
        }

        public int getPage_count() {
            return page_count;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public PersonInfoEntity getPerson_info() {
            return person_info;
        }

        public String getShow() {
            return show;
        }

        public int getPn() {
            return pn;
        }

        public List<ModelListEntityTwo> getModel_list() {
            return model_list;
        }

        /**
         * Carries only show and pn, the same two names that DataEntity also holds directly.
         */
        public static class ReqParamsEntity {
            private String show;
            private int pn;

            public void setShow(String show) {
                this.show = show;
            }

            public void setPn(int pn) {
                this.pn = pn;
            }

            public String getShow() {
                return show;
            }

            public int getPn() {
                return pn;
            }
        }

        /**
         * The counts, the ids and the designer and old-user flags are kept as Strings, not
         * numbers, so callers must parse them and handle null or non-numeric text; only is_focus
         * is an int.
         */
        public static class PersonInfoEntity {
            private String focus_designer_count;
            private String focus_album_count;
            private String header_pic;
            private String user_id;
            private String username;
            private String nickname;
            private String is_designer;
            private String is_old_user;
            private String summary;
            private String fans_count;
            private int is_focus;

            public void setFocus_designer_count(String focus_designer_count) {
                this.focus_designer_count = focus_designer_count;
            }

            public void setFocus_album_count(String focus_album_count) {
                this.focus_album_count = focus_album_count;
            }

            public void setHeader_pic(String header_pic) {
                this.header_pic = header_pic;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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

            public void setFans_count(String fans_count) {
                this.fans_count = fans_count;
            }

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public String getFocus_designer_count() {
                return focus_designer_count;
            }

            public String getFocus_album_count() {
                return focus_album_count;
            }

            public String getHeader_pic() {
                return header_pic;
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

            public String getIs_designer() {
                return is_designer;
            }

            public String getIs_old_user() {
                return is_old_user;
            }

            public String getSummary() {
                return summary;
            }

            public String getFans_count() {
                return fans_count;
            }

            public int getIs_focus() {
                return is_focus;
            }
        }
    }

    /**
     * The top-level setters replace a whole part; nothing merges a new status or data part with
     * the old one.
     */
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
}
