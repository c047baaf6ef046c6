/*
 * Holds the model-detail response as a tree of plain objects: a top-level status with an integer
 * code and a message, and a data part that groups one model's information, a comment summary and a
 * list of print entries. Each class is a mutable bean. Its getters return the stored references
 * and its setters replace them, so nothing here validates or copies values. Only the
 * model-information branch implements Android's Parcelable: its writeToParcel and its Parcel
 * constructor must visit the fields in the same order, and its picture, file and author children
 * go through their own CREATOR objects. The print-list and comment branches do not implement
 * Parcelable.
 */
package com.example.bitcoiner.printchicken.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型详情
 */

public class ModelDetailsEntity {

    /**
     * Result status of the response; it is null until setStatus is called, so reading getCode
     * through getStatus needs a null check first.
     */
    private StatusEntity status;
    /**
     * Payload of the response; like status it is null until set, and nothing here ties its
     * presence to the status code.
     */
    private DataEntity data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Status part of the response: an integer code and a text message, kept exactly as set with no
     * check on either value.
     */
    public static class StatusEntity {

        /**
         * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit
         * code of 0.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Groups the three parts of the payload; each may be null on its own, and none of them holds a
     * reference to the others.
     */
    public static class DataEntity {

        /**
         * Model details; this is the only branch of the payload whose classes implement Parcelable
         * and can be written into a Parcel or Bundle.
         */
        private ModelInfoEntity model_info;
        /**
         * Comment summary holding a total count and a list of comment entries.
         */
        private CommentInfoEntity comment_info;
        /**
         * Print entries; null until set, and getPrint_list hands back this same list, so changes a
         * caller makes to it show up here.
         */
        private List<PrintListEntity> print_list;

        public ModelInfoEntity getModel_info() {
            return model_info;
        }

        public void setModel_info(ModelInfoEntity model_info) {
            this.model_info = model_info;
        }

        public CommentInfoEntity getComment_info() {
            return comment_info;
        }

        public void setComment_info(CommentInfoEntity comment_info) {
            this.comment_info = comment_info;
        }

        public List<PrintListEntity> getPrint_list() {
            return print_list;
        }

        public void setPrint_list(List<PrintListEntity> print_list) {
            this.print_list = print_list;
        }

        /**
         * One print entry: identifiers, display name, view count, list picture and author. It
         * implements neither Parcelable nor Serializable, so it cannot be put into a Parcel or
         * Bundle directly.
         */
        public static class PrintListEntity {
            private String print_id;
            private String user_id;
            private String view_name;
            /**
             * Kept as a String like the other counts in this file, so sorting or adding needs
             * parsing first, and a non-numeric value would make Integer.parseInt throw.
             */
            private String view_count;
            private String list_pic;
            /**
             * Inside this class the simple name AuthorInfoEntity resolves to the member class
             * declared below, not to the Parcelable one in ModelInfoEntity, so the two cannot be
             * swapped even though their fields match.
             */
            private AuthorInfoEntity author_info;

            public String getPrint_id() {
                return print_id;
            }

            public void setPrint_id(String print_id) {
                this.print_id = print_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getView_name() {
                return view_name;
            }

            public void setView_name(String view_name) {
                this.view_name = view_name;
            }

            public String getView_count() {
                return view_count;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public String getList_pic() {
                return list_pic;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            /**
             * Author fields for a print entry; it has the same fields as
             * ModelInfoEntity.AuthorInfoEntity but is a separate type without Parcelable, so
             * moving data between the two means setting each field by hand.
             */
            public static class AuthorInfoEntity {

                private String user_id;
                private String username;
                private String nickname;
                /**
                 * Flag held as a String, so testing it means comparing text rather than a boolean
                 * or int; is_old_user below works the same way.
                 */
                private String is_designer;
                private String is_old_user;
                private String model_view_count;
                /**
                 * Another count kept as text, like model_view_count above; parse it before doing
                 * any arithmetic.
                 */
                private String be_cared_count;
                private String header_pic;

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getIs_designer() {
                    return is_designer;
                }

                public void setIs_designer(String is_designer) {
                    this.is_designer = is_designer;
                }

                public String getIs_old_user() {
                    return is_old_user;
                }

                public void setIs_old_user(String is_old_user) {
                    this.is_old_user = is_old_user;
                }

                public String getModel_view_count() {
                    return model_view_count;
                }

                public void setModel_view_count(String model_view_count) {
                    this.model_view_count = model_view_count;
                }

                public String getBe_cared_count() {
                    return be_cared_count;
                }

                public void setBe_cared_count(String be_cared_count) {
                    this.be_cared_count = be_cared_count;
                }

                public String getHeader_pic() {
                    return header_pic;
                }

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }
            }
        }

        /**
         * Comment summary: a total count plus a list of comment entries, both set independently.
         */
        public static class CommentInfoEntity {

            /**
             * Nothing here keeps this equal to list.size(), so loops should run over the list
             * itself rather than up to this count, or they may go past its end.
             */
            private int comment_count;
            /**
             * Comment entries; null until set, which a caller must check before iterating.
             */
            private List<ListEntity> list;

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            /**
             * One comment with its text, stamp, status and the commenter's names and picture, all
             * held as Strings with no conversion.
             */
            public static class ListEntity {

                private String id;
                private String comment;
                /**
                 * Kept as a String; turning it into a date needs parsing by the caller, and
                 * nothing here fixes its format.
                 */
                private String stamp;
                /**
                 * Unrelated to the response-level StatusEntity: here status is a single String
                 * attached to one comment.
                 */
                private String status;
                private String username;
                private String nickname;
                private String header_pic;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public String getStamp() {
                    return stamp;
                }

                public void setStamp(String stamp) {
                    this.stamp = stamp;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getHeader_pic() {
                    return header_pic;
                }

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }
            }
        }

        /**
         * Model details that can travel between Android components as a Parcelable. writeToParcel
         * writes all 33 fields in declaration order, and the Parcel constructor, reached through
         * CREATOR, reads them back in that exact order. Adding, removing or reordering a field in
         * one place without the other shifts every later value.
         */
        public static class ModelInfoEntity implements Parcelable {

            private String view_id;
            private String user_id;
            private String name;
            /**
             * The like, collection, view, comment and download counts are Strings rather than
             * numbers, so they round-trip through writeString and readString and need parsing
             * before any arithmetic.
             */
            private String like_count;
            private String collection_count;
            private String view_count;
            private String comment_count;
            private String download_count;
            private String summary;
            private String upload_stamp;
            /**
             * This flag and the print settings after it, raft through speed, are all text; the
             * code here never checks the flag against those settings.
             */
            private String has_print_params;
            private String raft;
            private String support;
            private String lay_height;
            private String infill;
            private String speed;
            private String list_pic_id;
            /**
             * A plain String that shares its name with DataEntity's model_info field but is
             * unrelated to it: that field holds this whole object, while this one holds a single
             * text value.
             */
            private String model_info;
            private String category_first;
            private String category_second;
            private String category_third;
            private String is_open;
            private String design_tool;
            private String status;
            private String is_original;
            /**
             * is_self, is_like and is_collection are ints while the other flags here are Strings;
             * they go through writeInt and readInt and read as 0 when unset.
             */
            private int is_self;
            private String list_pic;
            private String encrypt_view_id;
            /**
             * Resolves to ModelInfoEntity.AuthorInfoEntity declared below, the Parcelable variant,
             * which is what allows writeParcelable to take it.
             */
            private AuthorInfoEntity author_info;
            private int is_like;
            private int is_collection;
            /**
             * Picture entries; writeList writes each PicEntity element through its own
             * writeToParcel.
             */
            private List<PicEntity> pic;
            /**
             * Model file entries, written into the Parcel the same way as pic, using
             * StlListEntity.
             */
            private List<StlListEntity> stl_list;

            public String getView_id() {
                return view_id;
            }

            public void setView_id(String view_id) {
                this.view_id = view_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLike_count() {
                return like_count;
            }

            public void setLike_count(String like_count) {
                this.like_count = like_count;
            }

            public String getCollection_count() {
                return collection_count;
            }

            public void setCollection_count(String collection_count) {
                this.collection_count = collection_count;
            }

            public String getView_count() {
                return view_count;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public String getDownload_count() {
                return download_count;
            }

            public void setDownload_count(String download_count) {
                this.download_count = download_count;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getUpload_stamp() {
                return upload_stamp;
            }

            public void setUpload_stamp(String upload_stamp) {
                this.upload_stamp = upload_stamp;
            }

            public String getHas_print_params() {
                return has_print_params;
            }

            public void setHas_print_params(String has_print_params) {
                this.has_print_params = has_print_params;
            }

            public String getRaft() {
                return raft;
            }

            public void setRaft(String raft) {
                this.raft = raft;
            }

            public String getSupport() {
                return support;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public String getLay_height() {
                return lay_height;
            }

            public void setLay_height(String lay_height) {
                this.lay_height = lay_height;
            }

            public String getInfill() {
                return infill;
            }

            public void setInfill(String infill) {
                this.infill = infill;
            }

            public String getSpeed() {
                return speed;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public String getList_pic_id() {
                return list_pic_id;
            }

            public void setList_pic_id(String list_pic_id) {
                this.list_pic_id = list_pic_id;
            }

            public String getModel_info() {
                return model_info;
            }

            public void setModel_info(String model_info) {
                this.model_info = model_info;
            }

            public String getCategory_first() {
                return category_first;
            }

            public void setCategory_first(String category_first) {
                this.category_first = category_first;
            }

            public String getCategory_second() {
                return category_second;
            }

            public void setCategory_second(String category_second) {
                this.category_second = category_second;
            }

            public String getCategory_third() {
                return category_third;
            }

            public void setCategory_third(String category_third) {
                this.category_third = category_third;
            }

            public String getIs_open() {
                return is_open;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getDesign_tool() {
                return design_tool;
            }

            public void setDesign_tool(String design_tool) {
                this.design_tool = design_tool;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_original() {
                return is_original;
            }

            public void setIs_original(String is_original) {
                this.is_original = is_original;
            }

            public int getIs_self() {
                return is_self;
            }

            public void setIs_self(int is_self) {
                this.is_self = is_self;
            }

            public String getList_pic() {
                return list_pic;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public String getEncrypt_view_id() {
                return encrypt_view_id;
            }

            public void setEncrypt_view_id(String encrypt_view_id) {
                this.encrypt_view_id = encrypt_view_id;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            public List<PicEntity> getPic() {
                return pic;
            }

            public void setPic(List<PicEntity> pic) {
                this.pic = pic;
            }

            public List<StlListEntity> getStl_list() {
                return stl_list;
            }

            public void setStl_list(List<StlListEntity> stl_list) {
                this.stl_list = stl_list;
            }

            /**
             * Returns 0 because no field holds a file descriptor, which is the only case the
             * non-zero flag marks.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * A Parcel carries no field names, so the constructor below must read the same types
             * in the same sequence; a mismatch misreads every value after it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null and readString returns null for it, so unset strings
                // come back as null.
                dest.writeString(this.view_id);
                dest.writeString(this.user_id);
                dest.writeString(this.name);
                dest.writeString(this.like_count);
                dest.writeString(this.collection_count);
                dest.writeString(this.view_count);
                dest.writeString(this.comment_count);
                dest.writeString(this.download_count);
                dest.writeString(this.summary);
                dest.writeString(this.upload_stamp);
                dest.writeString(this.has_print_params);
                dest.writeString(this.raft);
                dest.writeString(this.support);
                dest.writeString(this.lay_height);
                dest.writeString(this.infill);
                dest.writeString(this.speed);
                dest.writeString(this.list_pic_id);
                dest.writeString(this.model_info);
                dest.writeString(this.category_first);
                dest.writeString(this.category_second);
                dest.writeString(this.category_third);
                dest.writeString(this.is_open);
                dest.writeString(this.design_tool);
                dest.writeString(this.status);
                dest.writeString(this.is_original);
                // is_self goes in as an int between Strings, so the reader must call readInt at
                // exactly this position.
                dest.writeInt(this.is_self);
                dest.writeString(this.list_pic);
                dest.writeString(this.encrypt_view_id);
                // writeParcelable stores the author's class name before its fields; a null author
                // is also allowed and reads back as null.
                dest.writeParcelable(this.author_info, flags);
                dest.writeInt(this.is_like);
                dest.writeInt(this.is_collection);
                // writeList writes the size and then each element with a type tag. A null list is
                // written as size -1, and readList then returns an empty list rather than null.
                dest.writeList(this.pic);
                dest.writeList(this.stl_list);
            }

            /**
             * No-argument constructor for building the object field by field with the setters.
             */
            public ModelInfoEntity() {
            }

            /**
             * Rebuilds the object from a Parcel filled by writeToParcel, reading each value in the
             * order it was written; CREATOR calls it.
             */
            protected ModelInfoEntity(Parcel in) {
                this.view_id = in.readString();
                this.user_id = in.readString();
                this.name = in.readString();
                this.like_count = in.readString();
                this.collection_count = in.readString();
                this.view_count = in.readString();
                this.comment_count = in.readString();
                this.download_count = in.readString();
                this.summary = in.readString();
                this.upload_stamp = in.readString();
                this.has_print_params = in.readString();
                this.raft = in.readString();
                this.support = in.readString();
                this.lay_height = in.readString();
                this.infill = in.readString();
                this.speed = in.readString();
                this.list_pic_id = in.readString();
                this.model_info = in.readString();
                this.category_first = in.readString();
                this.category_second = in.readString();
                this.category_third = in.readString();
                this.is_open = in.readString();
                this.design_tool = in.readString();
                this.status = in.readString();
                this.is_original = in.readString();
                // Matches writeInt(is_self); calling readString here would misread this slot and
                // every value after it.
                this.is_self = in.readInt();
                this.list_pic = in.readString();
                this.encrypt_view_id = in.readString();
                // The class loader lets the Parcel find AuthorInfoEntity and its CREATOR from the
                // class name that writeParcelable stored.
                this.author_info = in.readParcelable(AuthorInfoEntity.class.getClassLoader());
                this.is_like = in.readInt();
                this.is_collection = in.readInt();
                // readList fills an existing list instead of returning one, so a fresh ArrayList
                // is made first; the class loader resolves PicEntity for each element.
                this.pic = new ArrayList<>();
                in.readList(this.pic, PicEntity.class.getClassLoader());
                // Same pattern for model files; after reading, both lists are non-null ArrayLists
                // even if they were null when written.
                this.stl_list = new ArrayList<>();
                in.readList(this.stl_list, StlListEntity.class.getClassLoader());
            }

            /**
             * Android finds this public static final field named CREATOR by reflection when
             * reading from a Parcel, so renaming it or making it non-static breaks reading
             * ModelInfoEntity back.
             */
            public static final Creator<ModelInfoEntity> CREATOR = new Creator<ModelInfoEntity>() {
                @Override
                public ModelInfoEntity createFromParcel(Parcel source) {
                    // Delegates to the protected Parcel constructor, which does all the reading.
                    return new ModelInfoEntity(source);
                }

                @Override
                public ModelInfoEntity[] newArray(int size) {
                    // Used when a Parcel reads arrays of this type; it returns an array of nulls
                    // of the requested size.
                    return new ModelInfoEntity[size];
                }
            };

            /**
             * Author details that can be written into a Parcel on their own or as the author_info
             * field above; its eight String fields are written and read in one fixed order.
             */
            public static class AuthorInfoEntity implements Parcelable {

                private String user_id;
                private String username;
                private String nickname;
                private String is_designer;
                private String is_old_user;
                private String model_view_count;
                private String be_cared_count;
                private String header_pic;

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getIs_designer() {
                    return is_designer;
                }

                public void setIs_designer(String is_designer) {
                    this.is_designer = is_designer;
                }

                public String getIs_old_user() {
                    return is_old_user;
                }

                public void setIs_old_user(String is_old_user) {
                    this.is_old_user = is_old_user;
                }

                public String getModel_view_count() {
                    return model_view_count;
                }

                public void setModel_view_count(String model_view_count) {
                    this.model_view_count = model_view_count;
                }

                public String getBe_cared_count() {
                    return be_cared_count;
                }

                public void setBe_cared_count(String be_cared_count) {
                    this.be_cared_count = be_cared_count;
                }

                public String getHeader_pic() {
                    return header_pic;
                }

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.user_id);
                    dest.writeString(this.username);
                    dest.writeString(this.nickname);
                    dest.writeString(this.is_designer);
                    dest.writeString(this.is_old_user);
                    dest.writeString(this.model_view_count);
                    dest.writeString(this.be_cared_count);
                    dest.writeString(this.header_pic);
                }

                public AuthorInfoEntity() {
                }

                /**
                 * Reads the eight Strings back in the order writeToParcel wrote them; a null
                 * written for any field reads back as null.
                 */
                protected AuthorInfoEntity(Parcel in) {
                    this.user_id = in.readString();
                    this.username = in.readString();
                    this.nickname = in.readString();
                    this.is_designer = in.readString();
                    this.is_old_user = in.readString();
                    this.model_view_count = in.readString();
                    this.be_cared_count = in.readString();
                    this.header_pic = in.readString();
                }

                /**
                 * readParcelable in ModelInfoEntity's Parcel constructor reaches this through the
                 * class loader passed there.
                 */
                public static final Creator<AuthorInfoEntity> CREATOR = new Creator<AuthorInfoEntity>() {
                    @Override
                    public AuthorInfoEntity createFromParcel(Parcel source) {
                        return new AuthorInfoEntity(source);
                    }

                    @Override
                    public AuthorInfoEntity[] newArray(int size) {
                        return new AuthorInfoEntity[size];
                    }
                };
            }

            /**
             * One picture of the model, an id and a URL, written into a Parcel as two Strings.
             */
            public static class PicEntity implements Parcelable {

                private String pic_id;
                private String pic_url;

                public String getPic_id() {
                    return pic_id;
                }

                public void setPic_id(String pic_id) {
                    this.pic_id = pic_id;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.pic_id);
                    dest.writeString(this.pic_url);
                }

                public PicEntity() {
                }

                protected PicEntity(Parcel in) {
                    this.pic_id = in.readString();
                    this.pic_url = in.readString();
                }

                /**
                 * readList in ModelInfoEntity's Parcel constructor uses this to rebuild each
                 * element of the pic list.
                 */
                public static final Creator<PicEntity> CREATOR = new Creator<PicEntity>() {
                    @Override
                    public PicEntity createFromParcel(Parcel source) {
                        return new PicEntity(source);
                    }

                    @Override
                    public PicEntity[] newArray(int size) {
                        return new PicEntity[size];
                    }
                };
            }

            /**
             * One model file entry with its id, size, type, name, download count, update stamp and
             * picture, all Strings written into a Parcel in declaration order.
             */
            public static class StlListEntity implements Parcelable {

                private String model_id;
                /**
                 * Size as a String, so formatting or comparing sizes needs parsing first.
                 */
                private String file_size;
                private String type;
                private String file_name;
                private String download_count;
                private String update_stamp;
                /**
                 * A single String, unlike ModelInfoEntity's pic, which is a list of PicEntity
                 * objects.
                 */
                private String pic;

                public String getModel_id() {
                    return model_id;
                }

                public void setModel_id(String model_id) {
                    this.model_id = model_id;
                }

                public String getFile_size() {
                    return file_size;
                }

                public void setFile_size(String file_size) {
                    this.file_size = file_size;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getFile_name() {
                    return file_name;
                }

                public void setFile_name(String file_name) {
                    this.file_name = file_name;
                }

                public String getDownload_count() {
                    return download_count;
                }

                public void setDownload_count(String download_count) {
                    this.download_count = download_count;
                }

                public String getUpdate_stamp() {
                    return update_stamp;
                }

                public void setUpdate_stamp(String update_stamp) {
                    this.update_stamp = update_stamp;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.model_id);
                    dest.writeString(this.file_size);
                    dest.writeString(this.type);
                    dest.writeString(this.file_name);
                    dest.writeString(this.download_count);
                    dest.writeString(this.update_stamp);
                    dest.writeString(this.pic);
                }

                public StlListEntity() {
                }

                /**
                 * Reads the seven Strings in the order writeToParcel wrote them.
                 */
                protected StlListEntity(Parcel in) {
                    this.model_id = in.readString();
                    this.file_size = in.readString();
                    this.type = in.readString();
                    this.file_name = in.readString();
                    this.download_count = in.readString();
                    this.update_stamp = in.readString();
                    this.pic = in.readString();
                }

                /**
                 * readList in ModelInfoEntity uses this to rebuild each stl_list element.
                 */
                public static final Creator<StlListEntity> CREATOR = new Creator<StlListEntity>() {
                    @Override
                    public StlListEntity createFromParcel(Parcel source) {
                        return new StlListEntity(source);
                    }

                    @Override
                    public StlListEntity[] newArray(int size) {
                        return new StlListEntity[size];
                    }
                };
            }
        }
    }
}
