/*
 * Holds one page of comments: a status, then a DataEntity with the page count and the rows. Each
 * row is an empty subclass of the comment row nested in ModelDetailsEntity, so it has exactly that
 * class's fields and can be passed wherever that type is expected.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

/**
 * Reply of getcomment: one page of comments on a model or a print.
 */
public class CommentEntity {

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
         * Typed with the local ListEntity, so fields later added to it stay out of the model
         * details reply.
         */
        private List<ListEntity> list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One comment; the row is the one of the model details reply.
         */
        public static class ListEntity extends ModelDetailsEntity.DataEntity.CommentInfoEntity.ListEntity {
        }
    }
}
