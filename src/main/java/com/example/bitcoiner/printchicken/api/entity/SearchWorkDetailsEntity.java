/*
 * Holds one page of print search results: a status and a DataEntity with the page count and rows.
 * Each row keeps just three text fields, an id, a list picture and a name, without the owner and
 * count fields the other search rows have.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

/**
 * Reply of search with type 4: one page of prints.
 */
public class SearchWorkDetailsEntity {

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

    public static class DataEntity {

        /**
         * 0 when never set.
         */
        private int page_count;
        /**
         * Null until set; an absent list and an empty one differ here.
         */
        private List<SearchListEntity> search_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setSearch_list(List<SearchListEntity> search_list) {
            this.search_list = search_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<SearchListEntity> getSearch_list() {
            return search_list;
        }

        /**
         * One print found; cid is its print_id.
         */
        public static class SearchListEntity {

            private String cid;
            private String list_pic;
            /**
             * Named view_name, not name as in the model and album rows, so shared display code
             * must read it through getView_name.
             */
            private String view_name;

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setView_name(String view_name) {
                this.view_name = view_name;
            }

            public String getCid() {
                return cid;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getView_name() {
                return view_name;
            }
        }
    }
}
