/*
 * Holds one page of designer search results: a status wrapping a DataEntity with the page count
 * and the found rows. Each row is a flat bean of six text fields and one int, stored and returned
 * exactly as set. Unlike the album search rows, these rows have a fan count and a good-at area but
 * only the header picture.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

/**
 * Reply of search with type 3: one page of designers.
 */
public class SearchDesignDetailsEntity {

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
     * Static, so rows can be made without an outer SearchDesignDetailsEntity.
     */
    public static class DataEntity {

        /**
         * 0 when never set, the same as a real count of zero.
         */
        private int page_count;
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
         * One designer found; cid is the user_id. fanscount is text.
         */
        public static class SearchListEntity {

            private String username;
            /**
             * An id held as text; compare with equals.
             */
            private String cid;
            private String header_pic;
            /**
             * The only int in the row; 0 when never set.
             */
            private int is_focus;
            /**
             * Text named without an underscore, unlike focus_count in the album rows; parse it
             * before arithmetic.
             */
            private String fanscount;
            private String nickname;
            /**
             * Raw text; nothing here splits it into separate areas.
             */
            private String s_good_at_area;

            public void setUsername(String username) {
                this.username = username;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setHeader_pic(String header_pic) {
                this.header_pic = header_pic;
            }

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public void setFanscount(String fanscount) {
                this.fanscount = fanscount;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setS_good_at_area(String s_good_at_area) {
                this.s_good_at_area = s_good_at_area;
            }

            public String getUsername() {
                return username;
            }

            /**
             * Returns the id text unchanged, with no lookup or conversion.
             */
            public String getCid() {
                return cid;
            }

            public String getHeader_pic() {
                return header_pic;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public String getFanscount() {
                return fanscount;
            }

            public String getNickname() {
                return nickname;
            }

            public String getS_good_at_area() {
                return s_good_at_area;
            }
        }
    }
}
