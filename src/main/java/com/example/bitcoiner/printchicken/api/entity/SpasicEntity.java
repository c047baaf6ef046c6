/*
 * Holds one page of albums: a status and a DataEntity with the page count and rows, each value
 * stored and returned unchanged.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;
import com.example.bitcoiner.printchicken.api.entity.element.AlbumListEntityTwo;

import java.util.List;

/**
 * Reply of albumlist: one page of albums.
 */
public class SpasicEntity {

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
         * Rows use AlbumListEntityTwo itself, not a nested empty subclass as the followed and
         * profile album replies do, so there is no local type for fields only this list has.
         */
        private List<AlbumListEntityTwo> album_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setAlbum_list(List<AlbumListEntityTwo> album_list) {
            this.album_list = album_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<AlbumListEntityTwo> getAlbum_list() {
            return album_list;
        }
    }
}
