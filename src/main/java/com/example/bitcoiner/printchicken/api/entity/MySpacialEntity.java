/*
 * Holds an album-list response: a status with an integer code and a message, and a data part with
 * a request-parameter object, a page count, pn and the album entries. All classes are mutable
 * beans whose getters return the stored references; nothing is validated or written into a Parcel.
 * Integer fields read 0 when unset, while every album value, counts included, is a String.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

/**
 * 我的专辑列表
 */

public class MySpacialEntity {

    /**
     * Null until setData is called, so callers must check it before reaching album_list through
     * it.
     */
    private DataEntity data;
    private StatusEntity status;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public static class DataEntity {

        /**
         * Has its own pn, stored separately from DataEntity.pn; nothing here keeps the two equal.
         */
        private ReqParamsEntity req_params;
        /**
         * Primitive int, so it reads 0 both when the count is zero and when it was never set.
         */
        private int page_count;
        private int pn;
        /**
         * Album entries; null until set, and getAlbum_list returns this same list, so changes a
         * caller makes show up here.
         */
        private List<AlbumListEntity> album_list;

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setAlbum_list(List<AlbumListEntity> album_list) {
            this.album_list = album_list;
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

        public List<AlbumListEntity> getAlbum_list() {
            return album_list;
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
         * One album: id, name, summary, counts, list picture id, open flag and list picture, each
         * a String, so counts need parsing before arithmetic and is_open is compared as text.
         */
        public static class AlbumListEntity {

            private String album_id;
            private String name;
            private String summary;
            private String focus_count;
            private String view_count;
            private String model_view_count;
            private String list_pic_id;
            private String is_open;
            private String list_pic;

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setFocus_count(String focus_count) {
                this.focus_count = focus_count;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public void setModel_view_count(String model_view_count) {
                this.model_view_count = model_view_count;
            }

            public void setList_pic_id(String list_pic_id) {
                this.list_pic_id = list_pic_id;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public String getFocus_count() {
                return focus_count;
            }

            public String getView_count() {
                return view_count;
            }

            public String getModel_view_count() {
                return model_view_count;
            }

            public String getList_pic_id() {
                return list_pic_id;
            }

            public String getIs_open() {
                return is_open;
            }

            public String getList_pic() {
                return list_pic;
            }
        }
    }

    /**
     * A separate type from ModelDetailsEntity.StatusEntity even though both have the same code and
     * msg fields, so a value of one cannot be used as the other without copying.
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
