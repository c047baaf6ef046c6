/*
 * Holds a status block and a paged model list. It uses the element-package StatusEntity and
 * ModelListEntityTwo types rather than nested ones, so these objects can be passed to any other
 * class that imports the same types.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntityTwo;
import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

public class SpecialEditEntity {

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
     * Unlike the other DataEntity classes here, it has no ReqParamsEntity. pn and page_count start
     * at 0 and model_list starts at null until set.
     */
    public static class DataEntity {
        private int pn;
        private int page_count;
        private List<ModelListEntityTwo> model_list;

        public void setPn(int pn) {
            this.pn = pn;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setModel_list(List<ModelListEntityTwo> model_list) {
            this.model_list = model_list;
        }

        public int getPn() {
            return pn;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<ModelListEntityTwo> getModel_list() {
            return model_list;
        }

    }
}
