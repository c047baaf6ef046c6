/*
 * Holds a status block and one flat set of profile values, with no lists or paging. All values
 * pass through paired setters and getters with no checks, so unset objects read as null and an
 * unset code reads as 0.
 */
package com.example.bitcoiner.printchicken.api.entity;

public class SetEntity {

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
     * Its own nested status type, distinct from the StatusEntity classes of the other entities
     * despite having the same fields.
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
         * Every field in this block, counts included, is a String. Integer.parseInt("3") gives 3,
         * and null or non-digit text throws NumberFormatException.
         */
        private String focus_designer_count;
        private String focus_album_count;
        private String fans_count;
        /**
         * not_read_msg is a String, so testing it against zero means parsing it first; a plain ==
         * 0 comparison does not compile.
         */
        private String not_read_msg;
        /**
         * Holds name alongside username. The setters are independent, so setting one leaves the
         * other null if it was never set.
         */
        private String name;
        private String header_pic;
        private String username;
        private String summary;

        public void setFocus_designer_count(String focus_designer_count) {
            this.focus_designer_count = focus_designer_count;
        }

        public void setFocus_album_count(String focus_album_count) {
            this.focus_album_count = focus_album_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public void setNot_read_msg(String not_read_msg) {
            this.not_read_msg = not_read_msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHeader_pic(String header_pic) {
            this.header_pic = header_pic;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getFocus_designer_count() {
            return focus_designer_count;
        }

        public String getFocus_album_count() {
            return focus_album_count;
        }

        public String getFans_count() {
            return fans_count;
        }

        public String getNot_read_msg() {
            return not_read_msg;
        }

        public String getName() {
            return name;
        }

        public String getHeader_pic() {
            return header_pic;
        }

        public String getUsername() {
            return username;
        }

        public String getSummary() {
            return summary;
        }
    }
}
