/*
 * Holds the album-detail reply as plain fields: status carries the outcome, and data.album_info
 * holds the album, which adds an open flag and an author block to the fields it inherits from
 * AlbumListEntityTwo. Each level is a static nested class reached through its getter, so a reader
 * walks getData().getAlbum_info().getAuthor_info(). No getter supplies a default, so each step
 * must be checked for null. The field names keep the reply's snake_case keys, such as album_info,
 * is_open and header_pic. A field that is filled by name from JSON stops being filled if it is
 * renamed.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;
import com.example.bitcoiner.printchicken.api.entity.element.AlbumListEntityTwo;

/**
 * Reply of albumview: one album with its author.
 */
public class SpecialDetailsEntity {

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

        private AlbumInfoEntity album_info;

        public void setAlbum_info(AlbumInfoEntity album_info) {
            this.album_info = album_info;
        }

        public AlbumInfoEntity getAlbum_info() {
            return album_info;
        }

        /**
         * The album: the fields of AlbumListEntityTwo, whether it is open ("1"/"0") and its author.
         */
        public static class AlbumInfoEntity extends AlbumListEntityTwo {

            /**
             * Kept as a string, so callers compare it with "1" or "0" using equals rather than
             * testing a boolean. Any other value passes through unchanged.
             */
            private String is_open;
            /**
             * Stays null until set, so code that reads the nickname or picture must check it
             * first.
             */
            private AuthorInfoEntity author_info;

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            public String getIs_open() {
                return is_open;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            /**
             * The author shown with the album. All three fields stay null until set.
             */
            public static class AuthorInfoEntity {

                private String nickname;
                private String header_pic;
                private String username;

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getHeader_pic() {
                    return header_pic;
                }

                public String getUsername() {
                    return username;
                }
            }
        }
    }
}
