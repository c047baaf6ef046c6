/*
 * Holds one paged list of models together with a status block, as three levels of plain mutable
 * holders. The outer object keeps a StatusEntity and a DataEntity, and DataEntity keeps paging
 * numbers, a ReqParamsEntity and a list of ModelListEntity rows. Values go in only through the
 * setters and come out through the matching getters, and no method computes, checks or converts
 * anything. Nothing is filled at construction, so every object field and the list start as null
 * and every int starts at 0. Getters hand back the stored reference itself, so a caller that
 * changes the returned list changes the one held here.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

public class MylikemodelEntity {

    /**
     * Null until setStatus is called, so calling getStatus().getCode() before that throws a
     * NullPointerException.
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
     * Static nested, so it can be built without an outer instance. It is a separate type from the
     * StatusEntity classes nested in the other entity classes, even though the fields are
     * identical.
     */
    public static class StatusEntity {

        /**
         * Defaults to 0 when never set, so this field alone cannot tell an unset status from a
         * code of 0.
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

    public static class DataEntity {

        /**
         * Page number held at the data level. ReqParamsEntity keeps its own pn, and nothing here
         * keeps the two equal, so each must be set separately.
         */
        private int pn;
        private ReqParamsEntity req_params;
        /**
         * Stored as given, with no bounds check against pn; pn 3 with page_count 2 is kept as is.
         */
        private int page_count;
        /**
         * Null, not empty, when never set, so a loop over getModel_list() needs a null check
         * first.
         */
        private List<ModelListEntity> model_list;

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setModel_list(List<ModelListEntity> model_list) {
            this.model_list = model_list;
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

        public List<ModelListEntity> getModel_list() {
            return model_list;
        }

        public static class ReqParamsEntity {

            private int pn;

            public void setPn(int pn) {
                this.pn = pn;
            }

            public int getPn() {
                return pn;
            }
        }

        public static class ModelListEntity {

            private String view_id;
            private String name;
            /**
             * The counts are Strings, so arithmetic needs a parse first. Integer.parseInt("12")
             * gives 12, while null or non-digit text throws NumberFormatException.
             */
            private String collection_count;
            private String like_count;
            private String download_count;
            private String list_pic;
            private String username;
            private String nickname;
            private String user_header;
            /**
             * is_designer and is_old_user are Strings, while is_like and is_collection below are
             * ints. The first pair is compared with equals and the second with ==.
             */
            private String is_designer;
            private String is_old_user;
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
    }
}
