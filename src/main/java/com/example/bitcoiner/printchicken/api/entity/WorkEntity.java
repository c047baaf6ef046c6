/*
 * Models a paged list of print entries: a status part with an int code and a String msg, and a
 * data part holding page_count, pn and the list of entries, each with a reduced author record. As
 * in the detail holder, every class only stores and returns what its setters receive, with int
 * fields reading 0 and references reading null until set.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

/**
 * These nested types are separate from the same-named ones in WorkDetailsEntity, so, for example,
 * a WorkEntity.StatusEntity cannot be passed where a WorkDetailsEntity.StatusEntity is expected;
 * moving data between the two needs a field-by-field copy.
 */
public class WorkEntity {

    private DataEntity data;
    private StatusEntity status;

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

    public static class DataEntity {

        /**
         * Both page_count and pn are plain ints that nothing checks against each other, so pn may
         * be larger than page_count, and both read 0 until they are set.
         */
        private int page_count;
        private int pn;
        private List<PrintListEntity> print_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setPrint_list(List<PrintListEntity> print_list) {
            this.print_list = print_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public int getPn() {
            return pn;
        }

        /**
         * Returns the stored list itself, not a copy; it may be null, which is different from an
         * empty list.
         */
        public List<PrintListEntity> getPrint_list() {
            return print_list;
        }

        /**
         * Unlike the print list entry in WorkDetailsEntity, this entry has summary and stamp but
         * no user_id, so the author's id is only available through author_info.
         */
        public static class PrintListEntity {

            private String print_id;
            private String view_count;
            private AuthorInfoEntity author_info;
            private String summary;
            private String list_pic;
            private String view_name;
            private String stamp;

            public String getPrint_id() {
                return print_id;
            }

            public void setPrint_id(String print_id) {
                this.print_id = print_id;
            }

            public String getView_count() {
                return view_count;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getList_pic() {
                return list_pic;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public String getView_name() {
                return view_name;
            }

            public void setView_name(String view_name) {
                this.view_name = view_name;
            }

            public String getStamp() {
                return stamp;
            }

            public void setStamp(String stamp) {
                this.stamp = stamp;
            }

            /**
             * Has only five fields, with no username, model_view_count or be_cared_count, so
             * copying from one of the eight-field author classes in WorkDetailsEntity drops those
             * three values.
             */
            public static class AuthorInfoEntity {

                private String user_id;
                private String header_pic;
                private String nickname;
                private String is_designer;
                private String is_old_user;

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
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

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getHeader_pic() {
                    return header_pic;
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
            }
        }
    }

    /**
     * Same shape as the status class in WorkDetailsEntity but a separate type; the code reads 0
     * and the msg reads null until their setters are called.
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
}
