/*
 * Models a paged list of models as nested holders: the outer object carries a status (code and
 * msg) and a data block, and the data block carries paging numbers and a list of model entries.
 * Each class has only the implicit constructor and plain setters and getters, so references start
 * null and ints start 0 until set. Reaching one entry means calling getData(), then
 * getModel_list(), then indexing, and each step may yield null.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

import java.util.List;

public class MyModelList {

    /**
     * Status is set independently of data, so a status can be present while data is null; check
     * for null before reading paging fields or the list.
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

        /**
         * A status that was never set reports code 0 rather than null; nothing here decides which
         * codes count as success.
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
         * req_params has its own pn, stored apart from DataEntity's pn; neither setter updates the
         * other, so the two can disagree, e.g. 3 and 0.
         */
        private ReqParamsEntity req_params;
        private int page_count;
        private int pn;
        /**
         * The element type is the nested ModelListEntity below, which shadows the top-level
         * ModelListEntity of this package; the list is stored and returned as the same reference,
         * so edits made through getModel_list() change this object.
         */
        private List<ModelListEntity> model_list;

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setModel_list(List<ModelListEntity> model_list) {
            this.model_list = model_list;
        }

        public ReqParamsEntity getReq_params() {
            return req_params;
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
         * A per-model record of nine Strings, with is_open and status also held as text; unlike
         * the top-level ModelListEntity, it has no author fields or int flags.
         */
        public static class ModelListEntity {

            private String view_id;
            private String name;
            private String is_open;
            private String status;
            private String list_pic;
            private String like_count;
            private String collection_count;
            private String download_count;
            /**
             * All four counts are text, so parse them before summing or sorting numerically.
             */
            private String view_count;

            public void setView_id(String view_id) {
                this.view_id = view_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setLike_count(String like_count) {
                this.like_count = like_count;
            }

            public void setCollection_count(String collection_count) {
                this.collection_count = collection_count;
            }

            public void setDownload_count(String download_count) {
                this.download_count = download_count;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public String getView_id() {
                return view_id;
            }

            public String getName() {
                return name;
            }

            public String getIs_open() {
                return is_open;
            }

            public String getStatus() {
                return status;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getLike_count() {
                return like_count;
            }

            public String getCollection_count() {
                return collection_count;
            }

            public String getDownload_count() {
                return download_count;
            }

            public String getView_count() {
                return view_count;
            }
        }
    }
}
