/*
 * Holds one person's profile together with a paged list of that person's print records and a
 * status block. The outer object keeps a StatusEntity and a DataEntity. DataEntity joins a
 * PersonInfoEntity, follow and paging values, a ReqParamsEntity and a list of PrintListEntity
 * rows, and each row can carry its own AuthorInfoEntity. Every method only stores or returns a
 * field. Unset objects and the list are null, unset ints are 0, and returned references are the
 * live ones held here.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

public class PersionWorkEntity {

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
     * Its own nested status type, not shared with the other entity classes. code is 0 and msg is
     * null until set.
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

    /**
     * Has only the implicit no-argument constructor and no validation, so a partly filled instance
     * is a valid thing to hold.
     */
    public static class DataEntity {

        private PersonInfoEntity person_info;
        /**
         * is_focus is held both here and in PersonInfoEntity, and show and pn are held both here
         * and in ReqParamsEntity. Each setter writes only its own copy, so the copies can differ.
         */
        private int is_focus;
        private String show;
        private ReqParamsEntity req_params;
        private int pn;
        /**
         * Not checked against pn; pn 4 with page_count 3 is kept as given.
         */
        private int page_count;
        /**
         * Null, not empty, until setPrint_list runs. The getter returns this same list, so adding
         * to it through getPrint_list changes this object.
         */
        private List<PrintListEntity> print_list;

        public void setPerson_info(PersonInfoEntity person_info) {
            this.person_info = person_info;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPrint_list(List<PrintListEntity> print_list) {
            this.print_list = print_list;
        }

        public PersonInfoEntity getPerson_info() {
            return person_info;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public String getShow() {
            return show;
        }

        public ReqParamsEntity getReq_params() {
            return req_params;
        }

        public int getPn() {
            return pn;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<PrintListEntity> getPrint_list() {
            return print_list;
        }

        /**
         * Differs from the PersonInfoEntity in PersionModelEntity: focus_album_count here is a
         * String rather than an int, and there is no is_self field. Code moving values between the
         * two must convert the count and has nowhere to put is_self.
         */
        public static class PersonInfoEntity {

            private String focus_designer_count;
            private String focus_album_count;
            private String header_pic;
            private String user_id;
            private String username;
            private String nickname;
            private String is_designer;
            /**
             * is_designer and is_old_user here are Strings, while is_focus below is an int, so
             * they are compared in different ways.
             */
            private String is_old_user;
            private String summary;
            /**
             * The counts are text. Integer.parseInt("15") yields 15, and null or non-digit text
             * throws NumberFormatException.
             */
            private String fans_count;
            /**
             * The only int in this block, defaulting to 0 when unset.
             */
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

        /**
         * Carries show and pn, the same pair held directly on DataEntity, and nothing here keeps
         * them in step.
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
         * Has the same fields as MyworkEntity's PrintListEntity plus author_info, but the two are
         * distinct types.
         */
        public static class PrintListEntity {

            /**
             * print_id and view_id are both Strings. Nothing here checks that either is non-null
             * or unique within print_list, so duplicates are kept as given.
             */
            private String print_id;
            private String view_name;
            private String view_id;
            /**
             * stamp is raw text, returned exactly as set with no parse or format check.
             */
            private String stamp;
            private String list_pic;
            /**
             * Null until setAuthor_info runs, so getAuthor_info().getNickname() on a row without
             * an author throws NullPointerException.
             */
            private AuthorInfoEntity author_info;

            public void setPrint_id(String print_id) {
                this.print_id = print_id;
            }

            public void setView_name(String view_name) {
                this.view_name = view_name;
            }

            public void setView_id(String view_id) {
                this.view_id = view_id;
            }

            public void setStamp(String stamp) {
                this.stamp = stamp;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            public String getPrint_id() {
                return print_id;
            }

            public String getView_name() {
                return view_name;
            }

            public String getView_id() {
                return view_id;
            }

            public String getStamp() {
                return stamp;
            }

            public String getList_pic() {
                return list_pic;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            /**
             * Author fields of one print row, all Strings. They are kept separately from the
             * matching fields in PersonInfoEntity, and no code here copies between them.
             */
            public static class AuthorInfoEntity {

                private String user_id;
                private String username;
                private String nickname;
                /**
                 * is_designer and is_old_user are Strings, so compare them with equals, not ==.
                 */
                private String is_designer;
                private String is_old_user;
                private String header_pic;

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

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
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

                public String getHeader_pic() {
                    return header_pic;
                }
            }
        }
    }
}
