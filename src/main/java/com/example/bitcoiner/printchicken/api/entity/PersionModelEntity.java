/*
 * Holds one person's profile together with a paged list of that person's models and a status
 * block. The outer object keeps a StatusEntity and a DataEntity. DataEntity joins a
 * PersonInfoEntity, follow and paging values, a ReqParamsEntity and a list of ModelListEntity
 * rows. All methods are plain stores and reads with no checks or conversion, so unset objects and
 * the list read as null and unset ints read as 0. Getters return the stored references, so
 * changing a returned list or nested object also changes this instance.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

public class PersionModelEntity {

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
     * Separate from every other StatusEntity in the package despite having the same fields. code
     * defaults to 0 and msg to null when unset.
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
         * Null until setPerson_info runs, so getPerson_info().getNickname() on an unfilled object
         * throws NullPointerException.
         */
        private PersonInfoEntity person_info;
        /**
         * An is_focus value exists both here and inside PersonInfoEntity. Each setter writes only
         * its own field, so setting one leaves the other unchanged.
         */
        private int is_focus;
        /**
         * show is also held in ReqParamsEntity, and so is pn. Each copy is read and written on its
         * own.
         */
        private String show;
        private ReqParamsEntity req_params;
        private int pn;
        /**
         * No check ties pn to page_count; pn 5 with page_count 2 is stored as given.
         */
        private int page_count;
        /**
         * Null rather than empty until set, so callers must null-check before iterating.
         */
        private List<ModelListEntity> model_list;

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

        public void setModel_list(List<ModelListEntity> model_list) {
            this.model_list = model_list;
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

        public List<ModelListEntity> getModel_list() {
            return model_list;
        }

        /**
         * Profile block of the person. Every field is stored and returned as is, including the
         * summary and header_pic text.
         */
        public static class PersonInfoEntity {

            /**
             * focus_designer_count is a String, while focus_album_count just below is an int. In
             * PersionWorkEntity's PersonInfoEntity both are Strings, so code copying values
             * between the two classes has to convert focus_album_count.
             */
            private String focus_designer_count;
            private int focus_album_count;
            private String header_pic;
            private String user_id;
            private String username;
            private String nickname;
            private String is_designer;
            private String is_old_user;
            private String summary;
            /**
             * fans_count is text, so any numeric use needs a parse. Integer.parseInt("7") gives 7,
             * and null or non-digit text throws NumberFormatException.
             */
            private String fans_count;
            private int is_focus;
            /**
             * is_self has no counterpart in PersionWorkEntity's PersonInfoEntity. Like is_focus,
             * it is an int that defaults to 0 when unset.
             */
            private int is_self;

            public void setFocus_designer_count(String focus_designer_count) {
                this.focus_designer_count = focus_designer_count;
            }

            public void setFocus_album_count(int focus_album_count) {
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

            public void setIs_self(int is_self) {
                this.is_self = is_self;
            }

            public String getFocus_designer_count() {
                return focus_designer_count;
            }

            public int getFocus_album_count() {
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

            public int getIs_self() {
                return is_self;
            }
        }

        /**
         * Pairs show with pn. The ReqParamsEntity in MylikemodelEntity has only pn, while this one
         * carries both.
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
         * Matches MylikemodelEntity.ModelListEntity field for field, except that author_name takes
         * the place of nickname. They remain unrelated types, so a list of one cannot be assigned
         * where the other is expected.
         */
        public static class ModelListEntity {

            private String view_id;
            private String name;
            /**
             * The three counts are Strings and come back exactly as set, with no parse and no
             * default other than null.
             */
            private String collection_count;
            private String like_count;
            private String download_count;
            private String list_pic;
            private String username;
            private String author_name;
            private String user_header;
            private String is_designer;
            private String is_old_user;
            /**
             * is_like and is_collection are ints that default to 0, whereas is_designer and
             * is_old_user above are Strings. The first pair compares with ==, and the second needs
             * equals.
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

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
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

            public String getAuthor_name() {
                return author_name;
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
    }
}
