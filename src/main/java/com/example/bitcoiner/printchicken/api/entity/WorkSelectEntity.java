/*
 * Models one page of the print-selection reply: status, then data with the page count and the list
 * of prints. Each print carries its id, a list picture, a name and its model pictures. page_count
 * is an int, so an unset count reads 0. print_list has no default and may be null, so callers
 * check it before iterating.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getappprint: one page of prints to pick from.
 */
public class WorkSelectEntity {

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

        private int page_count;
        private List<PrintListEntity> print_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPrint_list(List<PrintListEntity> print_list) {
            this.print_list = print_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<PrintListEntity> getPrint_list() {
            return print_list;
        }

        /**
         * One print with up to two model pictures.
         */
        public static class PrintListEntity {

            /**
             * Ids stay strings as in the reply, so compare them with equals, not ==.
             */
            private String print_id;
            private String list_pic;
            private String name;
            /**
             * Empty, not null, when the reply has no pictures.
             */
            private List<String> model_pic = new ArrayList<>();

            public void setPrint_id(String print_id) {
                this.print_id = print_id;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Stores the given list as is, without copying it, so later changes to it show here. A
             * null argument is allowed.
             */
            public void setModel_pic(List<String> model_pic) {
                this.model_pic = model_pic;
            }

            public String getPrint_id() {
                return print_id;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getName() {
                return name;
            }

            /**
             * A null field, whether from setModel_pic(null) or from the reply, still yields a
             * list, because a fresh empty ArrayList is returned. That fresh list is not stored, so
             * anything added to it is not kept.
             */
            public List<String> getModel_pic() {
                return model_pic != null ? model_pic : new ArrayList<String>();
            }
        }
    }
}
