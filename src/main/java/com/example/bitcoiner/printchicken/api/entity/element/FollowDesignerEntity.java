/*
 * Models one page of followed designers: status, then data with page_count and designer_list. Each
 * row extends the fans reply's FocusDesignerListEntity without adding fields, so both lists share
 * the same fields, and a change to that class changes these rows too. page_count is an int, so an
 * unset count reads 0, and designer_list may be null.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

import com.example.bitcoiner.printchicken.api.entity.FansEntitiy;

import java.util.List;

/**
 * Reply of myfocusdesigner: one page of the designers the user follows.
 */
public class FollowDesignerEntity {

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
        private List<DesignerListEntity> designer_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setDesigner_list(List<DesignerListEntity> designer_list) {
            this.designer_list = designer_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<DesignerListEntity> getDesigner_list() {
            return designer_list;
        }

        /**
         * One followed designer; the row is the one of the fans list.
         */
        public static class DesignerListEntity extends FansEntitiy.DataEntity.FocusDesignerListEntity {
        }
    }
}
