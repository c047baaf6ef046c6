/*
 * Holds one paged list of print records together with a status block. The outer object keeps a
 * StatusEntity and a DataEntity, and DataEntity keeps paging numbers, a ReqParamsEntity and a list
 * of PrintListEntity rows. Every method only stores or returns its field, so unset objects and the
 * list read as null and unset ints read as 0.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

public class MyworkEntity {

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

        private int pn;
        /**
         * ReqParamsEntity holds only a pn, separate from DataEntity.pn, and nothing here keeps the
         * two in step.
         */
        private ReqParamsEntity req_params;
        private int page_count;
        /**
         * Null, not empty, until setPrint_list runs. The getter returns this same list instance,
         * so edits made through it show up here.
         */
        private List<PrintListEntity> print_list;

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPrint_list(List<PrintListEntity> print_list) {
            this.print_list = print_list;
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

        public List<PrintListEntity> getPrint_list() {
            return print_list;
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
         * Carries no author data, unlike the PrintListEntity nested in PersionWorkEntity. The two
         * are separate types and cannot be assigned to each other.
         */
        public static class PrintListEntity {

            private String print_id;
            private String view_name;
            private String view_id;
            /**
             * Kept as raw text with no parsing or format check, so getStamp returns exactly what
             * the setter received.
             */
            private String stamp;
            private String list_pic;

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
        }
    }
}
