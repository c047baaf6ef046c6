/*
 * Holds one page of album search results: the outer object pairs a status with a DataEntity, which
 * holds the page count and the found rows. All classes are plain beans whose setters store and
 * whose getters return each value unchanged, so nothing here parses, trims or validates, and
 * numeric-looking text stays text until a caller converts it.
 */
package com.example.bitcoiner.printchicken;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

/**
 * Reply of search with type 2: one page of albums.
 */
public class SearchSpecialDetailsEntity {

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
     * Static, so pages and rows can be created without an instance of the outer reply class.
     */
    public static class DataEntity {

        /**
         * Stays 0 when the reply omits it, the same value a real count of zero gives, so the two
         * can't be told apart here.
         */
        private int page_count;
        /**
         * Null rather than empty when never set, so a loop over getSearch_list needs a null guard.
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
         * One album found; cid is its album_id. Counts are text.
         */
        public static class SearchListEntity {

            /**
             * An id held as text: compare with equals, not ==, since two equal ids may be
             * different String objects.
             */
            private String cid;
            private String username;
            private String list_pic;
            private String header_pic;
            private String name;
            /**
             * This count and the two below arrive as text; parse before arithmetic, since
             * Integer.parseInt throws on null or non-numeric text.
             */
            private String view_count;
            private String focus_count;
            private String model_view_count;
            private String summary;
            private String nickname;
            /**
             * An int, unlike the text counts beside it, and 0 when the key is absent.
             */
            private int is_focus;

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setHeader_pic(String header_pic) {
                this.header_pic = header_pic;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public void setFocus_count(String focus_count) {
                this.focus_count = focus_count;
            }

            public void setModel_view_count(String model_view_count) {
                this.model_view_count = model_view_count;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            /**
             * Returns the raw text with no conversion; callers that need the album id use it as
             * is.
             */
            public String getCid() {
                return cid;
            }

            public String getUsername() {
                return username;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getHeader_pic() {
                return header_pic;
            }

            public String getName() {
                return name;
            }

            public String getView_count() {
                return view_count;
            }

            public String getFocus_count() {
                return focus_count;
            }

            public String getModel_view_count() {
                return model_view_count;
            }

            public String getSummary() {
                return summary;
            }

            public String getNickname() {
                return nickname;
            }

            public int getIs_focus() {
                return is_focus;
            }
        }
    }
}
