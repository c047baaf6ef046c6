/*
 * Holds one designer-list response as a tree of plain mutable objects. A top-level holder splits
 * into a status part and a data part, and the data part carries request fields, paging ints and a
 * list of designer entries, each with its own list of model entries. Nothing is computed or
 * checked: every setter stores its argument as given and every getter returns it unchanged. Unset
 * objects therefore read as null and unset ints as 0, so callers walking down the tree must
 * null-check each level. The order of setter calls does not matter.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

/**
 * 爆赞创意设计列表
 */
public class DesignerEntity {

    /**
     * Null until setStatus is called, so getStatus can return null and callers should check it
     * before reading code or msg.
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
     * A nested type of its own, separate from the StatusEntity nested in FansEntitiy; the two
     * cannot be assigned to each other even though their fields match.
     */
    public static class StatusEntity {

        /**
         * An int, so a code that was never set reads as 0 and cannot be told apart from a stored
         * 0.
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
         * ReqParamsEntity has its own pn alongside the pn field below; the two are set separately
         * and nothing keeps them equal.
         */
        private ReqParamsEntity req_params;
        private int page_count;
        private int pn;
        /**
         * The setter keeps the caller's list reference rather than a copy, so later changes to
         * that list show through getDesigner_list; a null list stays null rather than becoming
         * empty.
         */
        private List<DesignerListEntity> designer_list;

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setDesigner_list(List<DesignerListEntity> designer_list) {
            this.designer_list = designer_list;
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

        public List<DesignerListEntity> getDesigner_list() {
            return designer_list;
        }

        public static class ReqParamsEntity {

            private String orderby;
            private int pn;

            public void setOrderby(String orderby) {
                this.orderby = orderby;
            }

            public void setPn(int pn) {
                this.pn = pn;
            }

            public String getOrderby() {
                return orderby;
            }

            public int getPn() {
                return pn;
            }
        }

        /**
         * One designer entry, whose text fields and counts are all kept as Strings.
         */
        public static class DesignerListEntity {

            private String user_id;
            private String username;
            private String nickname;
            /**
             * focus_count and model_view_count are Strings, so numeric use needs parsing, which
             * fails on null or non-digit text.
             */
            private String focus_count;
            private String model_view_count;
            /**
             * is_designer and is_old_user are Strings while is_focus below is an int, so flags in
             * this entry are compared in two different ways.
             */
            private String is_designer;
            private String is_old_user;
            private String header_pic;
            private int is_focus;
            /**
             * Stored and returned by reference like designer_list; each element holds only view_id
             * and list_pic.
             */
            private List<ModelListEntity> model_list;

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setFocus_count(String focus_count) {
                this.focus_count = focus_count;
            }

            public void setModel_view_count(String model_view_count) {
                this.model_view_count = model_view_count;
            }

            public void setIs_designer(String is_designer) {
                this.is_designer = is_designer;
            }

            public void setIs_old_user(String is_old_user) {
                this.is_old_user = is_old_user;
            }

            public void setHeader_pic(String header_pic) {
                this.header_pic = header_pic;
            }

            public void setIs_focus(int is_focus) {
                this.is_focus = is_focus;
            }

            public void setModel_list(List<ModelListEntity> model_list) {
                this.model_list = model_list;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUsername() {
                return username;
            }

            public String getNickname() {
                return nickname;
            }

            public String getFocus_count() {
                return focus_count;
            }

            public String getModel_view_count() {
                return model_view_count;
            }

            public String getIs_designer() {
                return is_designer;
            }

            public String getIs_old_user() {
                return is_old_user;
            }

            public String getHeader_pic() {
                return header_pic;
            }

            public int getIs_focus() {
                return is_focus;
            }

            public List<ModelListEntity> getModel_list() {
                return model_list;
            }

            /**
             * Has two String fields and no nested objects, so it is the deepest level a caller
             * reaches in this tree.
             */
            public static class ModelListEntity {

                private String view_id;
                private String list_pic;

                public void setView_id(String view_id) {
                    this.view_id = view_id;
                }

                public void setList_pic(String list_pic) {
                    this.list_pic = list_pic;
                }

                public String getView_id() {
                    return view_id;
                }

                public String getList_pic() {
                    return list_pic;
                }
            }
        }
    }
}
