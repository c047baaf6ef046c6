/*
 * Holds the whole home page in one bean tree: HomeEntity wraps a DataEntity that keeps the message
 * count text and one list per section, for banners, designers, models, albums and prints. Banner
 * and designer rows are defined here, while model, album and print rows are empty subclasses that
 * take their fields from ModelListEntity, AlbumListEntityTwo and WorkSelectEntity's print rows.
 * Nothing is computed: each setter stores its argument and each getter returns it.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.AlbumListEntityTwo;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntity;

import java.util.List;

/**
 * Reply of appindex: everything the home page shows. hasmsg counts unread messages.
 */
public class HomeEntity {

    /**
     * Unlike most reply classes here there is no status field, so a caller can't check a result
     * code through this object.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static, so each section's rows can be made without an outer HomeEntity.
     */
    public static class DataEntity {

        /**
         * Text, not a number; parse it before comparing with zero, and expect null when it was
         * never set.
         */
        private String hasmsg;
        /**
         * Each section list is null if never set and may be empty; guard both before indexing, as
         * the sections are independent of each other.
         */
        private List<BannerEntity> banner;
        private List<DesignerEntity> designer;
        private List<ModelEntity> model;
        private List<AlbumEntity> album;
        /**
         * Print rows extend the class nested in WorkSelectEntity.DataEntity, so changing that
         * class changes what the home page reads too.
         */
        private List<PrintEntity> print;

        public void setHasmsg(String hasmsg) {
            this.hasmsg = hasmsg;
        }

        public void setBanner(List<BannerEntity> banner) {
            this.banner = banner;
        }

        public void setDesigner(List<DesignerEntity> designer) {
            this.designer = designer;
        }

        public void setModel(List<ModelEntity> model) {
            this.model = model;
        }

        public void setAlbum(List<AlbumEntity> album) {
            this.album = album;
        }

        public void setPrint(List<PrintEntity> print) {
            this.print = print;
        }

        public String getHasmsg() {
            return hasmsg;
        }

        public List<BannerEntity> getBanner() {
            return banner;
        }

        public List<DesignerEntity> getDesigner() {
            return designer;
        }

        public List<ModelEntity> getModel() {
            return model;
        }

        public List<AlbumEntity> getAlbum() {
            return album;
        }

        public List<PrintEntity> getPrint() {
            return print;
        }

        /**
         * One banner picture.
         */
        public static class BannerEntity {

            private String pic;

            public void setPic(String pic) {
                this.pic = pic;
            }

            /**
             * Returns the picture value exactly as set; no base address is added here.
             */
            public String getPic() {
                return pic;
            }
        }

        /**
         * One designer card; location is the picture behind it.
         */
        public static class DesignerEntity {

            private String header_pic;
            private String location;
            private String nickname;
            /**
             * A count kept as text like the other counts in these replies; parse before
             * arithmetic.
             */
            private String focus_count;
            private String username;

            public void setHeader_pic(String header_pic) {
                this.header_pic = header_pic;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setFocus_count(String focus_count) {
                this.focus_count = focus_count;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getHeader_pic() {
                return header_pic;
            }

            public String getLocation() {
                return location;
            }

            public String getNickname() {
                return nickname;
            }

            public String getFocus_count() {
                return focus_count;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * One model; the row has the fields of ModelListEntity.
         */
        public static class ModelEntity extends ModelListEntity {
        }

        /**
         * One album; the row has the fields of AlbumListEntityTwo.
         */
        public static class AlbumEntity extends AlbumListEntityTwo {
        }

        /**
         * One print; the row has the fields of WorkSelectEntity's print rows.
         */
        public static class PrintEntity extends WorkSelectEntity.DataEntity.PrintListEntity {
        }
    }
}
