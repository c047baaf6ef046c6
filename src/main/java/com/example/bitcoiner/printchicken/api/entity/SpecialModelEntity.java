/*
 * Holds one page of a model listing as plain mutable data. It has a status block with a numeric
 * code and a message, and a data block with page_count, pn and a list of model summary rows. Every
 * level is a nested static class whose setters store the given value by reference and whose
 * getters return it unchanged, so nothing is validated, converted or copied. A field that was
 * never set reads as null for objects and 0 for ints.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

public class SpecialModelEntity {

    /**
     * Stays null until setStatus is called, so readers must check it before calling getCode or
     * getMsg.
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
     * This status holder is declared inside this class. It is therefore a distinct type from
     * UploadEditEntity.StatusEntity, although both hold the same code and msg, and values move
     * between them only by copying fields.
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
         * Because page_count and pn are ints, an unset value reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int page_count;
        private int pn;
        /**
         * The same list reference is stored and returned, so changes a caller makes through
         * getModel_list() change this entity. It stays null, not empty, if never set.
         */
        private List<ModelListEntity> model_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setModel_list(List<ModelListEntity> model_list) {
            this.model_list = model_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public int getPn() {
            return pn;
        }

        public List<ModelListEntity> getModel_list() {
            return model_list;
        }

        public static class ModelListEntity {

            private String view_id;
            private String name;
            /**
             * The counts are Strings, so arithmetic or numeric sorting needs parsing by the
             * caller: as text, "12" sorts before "9".
             */
            private String collection_count;
            private String like_count;
            private String download_count;
            private String list_pic;
            private String username;
            private String author_name;
            private String user_header;
            /**
             * is_designer and is_old_user are Strings while is_like and is_collection are ints, so
             * comparisons use equals for the first pair and == for the second.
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
