/*
 * Holds one page of models: a status and a DataEntity with the page count and the rows, whose
 * element type ModelListEntity is shared with other model lists. Setters store and getters return
 * values unchanged.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntity;

import java.util.List;

/**
 * Reply of modellist: one page of models. pagecount has no underscore in the reply.
 */
public class CardListEntity {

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
         * Keep this spelling; the field and accessor names differ from page_count in the sibling
         * reply classes, so code reading both needs getPagecount here.
         */
        private int pagecount;
        private List<ModelListEntity> model_list;

        public void setPagecount(int pagecount) {
            this.pagecount = pagecount;
        }

        public void setModel_list(List<ModelListEntity> model_list) {
            this.model_list = model_list;
        }

        public int getPagecount() {
            return pagecount;
        }

        public List<ModelListEntity> getModel_list() {
            return model_list;
        }
    }
}
