/*
 * Holds one page of model search results: a status and a DataEntity with the page count and the
 * rows. Rows are flat beans of seven text fields, filled and read back unchanged. The header
 * picture is named user_header here, while the album and designer search rows call it header_pic,
 * so code shared across result kinds can't read it by one name.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

/**
 * Reply of search with type 1: one page of models.
 */
public class SearchModelDetailsEntity {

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
     * Static, so it can be built without a SearchModelDetailsEntity instance.
     */
    public static class DataEntity {

        /**
         * 0 when never set.
         */
        private int page_count;
        /**
         * Null until set; guard before looping.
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
         * One model found; cid is its view_id.
         */
        public static class SearchListEntity {

            /**
             * Kept as text; turning it into a number would drop any leading zeros and fail on
             * non-digits.
             */
            private String cid;
            private String username;
            private String list_pic;
            private String user_header;
            private String name;
            private String nickname;
            /**
             * A count held as text, so "10" sorts before "9" in string order; parse before sorting
             * or adding.
             */
            private String like_count;

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setUser_header(String user_header) {
                this.user_header = user_header;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setLike_count(String like_count) {
                this.like_count = like_count;
            }

            public String getCid() {
                return cid;
            }

            public String getUsername() {
                return username;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getUser_header() {
                return user_header;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getLike_count() {
                return like_count;
            }
        }
    }
}
