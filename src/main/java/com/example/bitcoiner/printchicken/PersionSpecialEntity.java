/*
 * Holds one page of a user's albums as a tree of plain beans: the outer object carries a status
 * and a DataEntity, which carries the page count, the owner's info and the album rows. Every
 * setter stores its argument and every getter returns it, with no checks or conversion, so a key
 * the reply lacks leaves a null reference or an int of 0.
 */
package com.example.bitcoiner.printchicken;

import com.example.bitcoiner.printchicken.api.entity.element.AlbumListEntityTwo;
import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

/**
 * Reply of personview with show=album: one page of a user's albums.
 */
public class PersionSpecialEntity {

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
     * Static, so it and the classes nested in it can be made without an enclosing
     * PersionSpecialEntity.
     */
    public static class DataEntity {

        private int page_count;
        /**
         * Null when never set; check it before calling getIs_self.
         */
        private PersonInfoEntity person_info;
        private List<AlbumListEntity> album_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPerson_info(PersonInfoEntity person_info) {
            this.person_info = person_info;
        }

        public void setAlbum_list(List<AlbumListEntity> album_list) {
            this.album_list = album_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public PersonInfoEntity getPerson_info() {
            return person_info;
        }

        public List<AlbumListEntity> getAlbum_list() {
            return album_list;
        }

        /**
         * The user the list belongs to; only is_self is read.
         */
        public static class PersonInfoEntity {

            /**
             * 1 when the list is the viewer's own.
             */
            private int is_self;

            public void setIs_self(int is_self) {
                this.is_self = is_self;
            }

            /**
             * Returns 0 when the key was missing, which reads like any value other than 1.
             */
            public int getIs_self() {
                return is_self;
            }
        }

        /**
         * One album of the user; the row has the fields of AlbumListEntityTwo.
         */
        public static class AlbumListEntity extends AlbumListEntityTwo {
        }
    }
}
