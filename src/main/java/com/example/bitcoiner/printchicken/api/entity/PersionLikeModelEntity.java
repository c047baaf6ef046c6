/*
 * Holds one page of the models a user likes: a status and a DataEntity with the page count and
 * rows. Rows are an empty subclass of ModelListEntity, the same base that the CardListEntity rows
 * and the home page model rows use, so code written against ModelListEntity can show all three.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntity;

import java.util.List;

/**
 * Reply of personview with show=like_model: one page of the models a user likes.
 */
public class PersionLikeModelEntity {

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
        /**
         * Null if never set; a null list and an empty one are both possible, so guard for each.
         */
        private List<LikeModelListEntity> like_model_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setLike_model_list(List<LikeModelListEntity> like_model_list) {
            this.like_model_list = like_model_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<LikeModelListEntity> getLike_model_list() {
            return like_model_list;
        }

        /**
         * One liked model; the row has the fields of ModelListEntity.
         */
        public static class LikeModelListEntity extends ModelListEntity {
        }
    }
}
