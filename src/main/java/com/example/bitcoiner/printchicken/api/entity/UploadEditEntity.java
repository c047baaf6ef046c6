/*
 * Carries one response with a data block and a status block. The data block groups print settings
 * (print_info), a short model description (model_view_info) and a list of picture entries
 * (print_pic). All types are nested static holders whose setters assign references directly and
 * whose getters return them, with no checks. Status and data are independent, so setting one never
 * touches the other, and any part left unset stays null.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

public class UploadEditEntity {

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
         * Nothing requires all three parts to be set, so a reader should null-check each one
         * before going deeper.
         */
        private PrintInfoEntity print_info;
        private ModelViewInfoEntity model_view_info;
        /**
         * The list reference is kept and returned as given, so caller changes to it show up here.
         */
        private List<PrintPicEntity> print_pic;

        public void setPrint_info(PrintInfoEntity print_info) {
            this.print_info = print_info;
        }

        public void setModel_view_info(ModelViewInfoEntity model_view_info) {
            this.model_view_info = model_view_info;
        }

        public void setPrint_pic(List<PrintPicEntity> print_pic) {
            this.print_pic = print_pic;
        }

        public PrintInfoEntity getPrint_info() {
            return print_info;
        }

        public ModelViewInfoEntity getModel_view_info() {
            return model_view_info;
        }

        public List<PrintPicEntity> getPrint_pic() {
            return print_pic;
        }

        /**
         * All eleven fields are Strings, including numeric-looking ones such as view_count,
         * lay_height, infill and speed. Any numeric use needs parsing, and a failed parse is the
         * caller's to handle.
         */
        public static class PrintInfoEntity {

            private String print_id;
            private String view_name;
            private String view_count;
            private String stamp;
            private String raft;
            private String support;
            private String lay_height;
            private String infill;
            private String speed;
            private String summary;
            /**
             * Here author_info is a plain String, whereas UploadReadEntity models author data as a
             * nested AuthorInfoEntity object; the two cannot be assigned to each other.
             */
            private String author_info;

            public void setPrint_id(String print_id) {
                this.print_id = print_id;
            }

            public void setView_name(String view_name) {
                this.view_name = view_name;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public void setStamp(String stamp) {
                this.stamp = stamp;
            }

            public void setRaft(String raft) {
                this.raft = raft;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public void setLay_height(String lay_height) {
                this.lay_height = lay_height;
            }

            public void setInfill(String infill) {
                this.infill = infill;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setAuthor_info(String author_info) {
                this.author_info = author_info;
            }

            public String getPrint_id() {
                return print_id;
            }

            public String getView_name() {
                return view_name;
            }

            public String getView_count() {
                return view_count;
            }

            public String getStamp() {
                return stamp;
            }

            public String getRaft() {
                return raft;
            }

            public String getSupport() {
                return support;
            }

            public String getLay_height() {
                return lay_height;
            }

            public String getInfill() {
                return infill;
            }

            public String getSpeed() {
                return speed;
            }

            public String getSummary() {
                return summary;
            }

            public String getAuthor_info() {
                return author_info;
            }
        }

        /**
         * This holds only list_pic, nickname and name. It shares its simple name with
         * UploadReadEntity's ModelViewInfoEntity but is a different type, so code written against
         * the other one's getters, such as getView_id, will not compile against this one.
         */
        public static class ModelViewInfoEntity {

            private String list_pic;
            private String nickname;
            private String name;

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getNickname() {
                return nickname;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Each picture entry pairs a file_id with a location, both kept as Strings.
         */
        public static class PrintPicEntity {

            private String file_id;
            private String location;

            public void setFile_id(String file_id) {
                this.file_id = file_id;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getFile_id() {
                return file_id;
            }

            public String getLocation() {
                return location;
            }
        }
    }

    /**
     * Like SpecialModelEntity's status type, this nested class holds only code and msg, but the
     * two types are separate and not interchangeable.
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
