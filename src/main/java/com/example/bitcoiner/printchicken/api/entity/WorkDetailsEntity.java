/*
 * Models a nested record made of a status part, holding an int code and a String msg, and a data
 * part that groups model view info, print info, comment info and a list of print entries. Every
 * class here only holds state: each private field has a setter that stores the given value or
 * reference as is and a getter that returns it unchanged, so no call order is enforced. A field
 * that was never set reads as null, or 0 for int fields. Author info appears as three separate
 * nested classes with the same eight String fields, one each under the model view info, the print
 * info and the print list entries.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

/**
 * The two parts are set independently and either may still be null, so a chain such as
 * getData().getPrint_info() throws a NullPointerException when data was never set; callers have to
 * check each level before going deeper.
 */
public class WorkDetailsEntity {

    private DataEntity data;
    private StatusEntity status;

    /**
     * Stores the reference itself rather than a copy, so later changes made to the passed object
     * through its own setters also show up through getStatus().
     */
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
     * Each of the four parts is set independently and none is required, so a DataEntity can carry
     * print info with no comment info, or the other way round; each getter returns null until its
     * setter is called.
     */
    public static class DataEntity {

        private ModelViewInfoEntity model_view_info;
        private PrintInfoEntity print_info;
        private CommentInfoEntity comment_info;
        /**
         * Holds whatever List reference the setter received, with the order of its entries left as
         * given; a null list and an empty list are different states, and code that loops over
         * getPrint_list() has to handle the null case itself.
         */
        private List<PrintListEntity> print_list;

        public void setModel_view_info(ModelViewInfoEntity model_view_info) {
            this.model_view_info = model_view_info;
        }

        public void setPrint_info(PrintInfoEntity print_info) {
            this.print_info = print_info;
        }

        public void setComment_info(CommentInfoEntity comment_info) {
            this.comment_info = comment_info;
        }

        public void setPrint_list(List<PrintListEntity> print_list) {
            this.print_list = print_list;
        }

        public ModelViewInfoEntity getModel_view_info() {
            return model_view_info;
        }

        public PrintInfoEntity getPrint_info() {
            return print_info;
        }

        public CommentInfoEntity getComment_info() {
            return comment_info;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * returned list changes the state of this object and of any other holder that shares the
         * same list.
         */
        public List<PrintListEntity> getPrint_list() {
            return print_list;
        }

        /**
         * The counts in this class are kept as text, not numbers, and this class never parses
         * them; any arithmetic or comparison is up to the caller.
         */
        public static class ModelViewInfoEntity {

            private String view_id;
            private String user_id;
            private String name;
            private String list_pic;
            /**
             * To use a count as a number it must be parsed, for example Integer.parseInt("12")
             * gives 12, while Integer.parseInt throws NumberFormatException for null, for "" and
             * for text such as "1.2k", so a caller should guard against these before parsing.
             */
            private String like_count;
            private String collection_count;
            private String comment_count;
            private String download_count;
            /**
             * Typed as ModelViewInfoEntity.AuthorInfoEntity; although the print info and print
             * list classes have author classes with the same name and fields, they are distinct
             * types, so an instance cannot be assigned across them without copying field by field.
             */
            private AuthorInfoEntity author_info;

            public void setView_id(String view_id) {
                this.view_id = view_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setLike_count(String like_count) {
                this.like_count = like_count;
            }

            public void setCollection_count(String collection_count) {
                this.collection_count = collection_count;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public void setDownload_count(String download_count) {
                this.download_count = download_count;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            public String getView_id() {
                return view_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getList_pic() {
                return list_pic;
            }

            public String getLike_count() {
                return like_count;
            }

            public String getCollection_count() {
                return collection_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getDownload_count() {
                return download_count;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            /**
             * Author details attached to the model view info, all eight fields stored as String.
             * The same eight fields are repeated in the author classes under PrintInfoEntity and
             * PrintListEntity, so a change to one of the three does not reach the others and has
             * to be made to each by hand.
             */
            public static class AuthorInfoEntity {

                private String user_id;
                private String header_pic;
                private String username;
                private String nickname;
                /**
                 * These two flags are Strings rather than booleans, so any test has to compare the
                 * text itself, and null only means the setter was never called.
                 */
                private String is_designer;
                private String is_old_user;
                private String model_view_count;
                private String be_cared_count;

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setIs_designer(String is_designer) {
                    this.is_designer = is_designer;
                }

                public void setIs_old_user(String is_old_user) {
                    this.is_old_user = is_old_user;
                }

                public void setModel_view_count(String model_view_count) {
                    this.model_view_count = model_view_count;
                }

                public void setBe_cared_count(String be_cared_count) {
                    this.be_cared_count = be_cared_count;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getHeader_pic() {
                    return header_pic;
                }

                public String getUsername() {
                    return username;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getIs_designer() {
                    return is_designer;
                }

                public String getIs_old_user() {
                    return is_old_user;
                }

                public String getModel_view_count() {
                    return model_view_count;
                }

                public String getBe_cared_count() {
                    return be_cared_count;
                }
            }
        }

        /**
         * Print info groups the print settings, a summary, a status, an is_self flag, the author
         * and a list of pictures. Every setting is kept exactly as received, and nothing here
         * checks that the settings agree with each other or with the picture list.
         */
        public static class PrintInfoEntity {

            private String print_id;
            private String view_name;
            private String view_count;
            /**
             * Kept as a String; this class does not parse or format it, so any conversion to a
             * time value belongs to the caller.
             */
            private String stamp;
            /**
             * The settings from raft to speed are all stored as text; numeric use needs parsing,
             * for example Double.parseDouble("0.2") gives 0.2, and that call throws on null or on
             * text that is not a number.
             */
            private String raft;
            private String support;
            private String lay_height;
            private String infill;
            private String speed;
            private String summary;
            private String status;
            /**
             * Unlike the String flags in the author classes, this one is an int, so an instance
             * whose setter was never called reads 0 and cannot be told apart from one that was
             * explicitly set to 0.
             */
            private int is_self;
            private AuthorInfoEntity author_info;
            /**
             * The getter returns this same List reference, so changes made through it affect this
             * object; null, meaning never set, and an empty list are separate cases for the caller
             * to handle.
             */
            private List<String> pic_list;

            public void setPrint_id(String print_id) {
                this.print_id = print_id;
            }

            public void setView_name(String view_name) {
                this.view_name = view_name;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public void setStamp(String stamp) {
                this.stamp = stamp;
            }

            public void setRaft(String raft) {
                this.raft = raft;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public void setLay_height(String lay_height) {
                this.lay_height = lay_height;
            }

            public void setInfill(String infill) {
                this.infill = infill;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setIs_self(int is_self) {
                this.is_self = is_self;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            public void setPic_list(List<String> pic_list) {
                this.pic_list = pic_list;
            }

            public String getPrint_id() {
                return print_id;
            }

            public String getView_name() {
                return view_name;
            }

            public String getView_count() {
                return view_count;
            }

            public String getStamp() {
                return stamp;
            }

            public String getRaft() {
                return raft;
            }

            public String getSupport() {
                return support;
            }

            public String getLay_height() {
                return lay_height;
            }

            public String getInfill() {
                return infill;
            }

            public String getSpeed() {
                return speed;
            }

            public String getSummary() {
                return summary;
            }

            public String getStatus() {
                return status;
            }

            public int getIs_self() {
                return is_self;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            public List<String> getPic_list() {
                return pic_list;
            }

            /**
             * Author details for the print info, with the same eight String fields as the other
             * two author classes but a separate type, so an instance from PrintListEntity or
             * ModelViewInfoEntity cannot be stored here without copying.
             */
            public static class AuthorInfoEntity {

                private String user_id;
                private String header_pic;
                private String username;
                private String nickname;
                private String is_designer;
                private String is_old_user;
                private String model_view_count;
                private String be_cared_count;

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setIs_designer(String is_designer) {
                    this.is_designer = is_designer;
                }

                public void setIs_old_user(String is_old_user) {
                    this.is_old_user = is_old_user;
                }

                public void setModel_view_count(String model_view_count) {
                    this.model_view_count = model_view_count;
                }

                public void setBe_cared_count(String be_cared_count) {
                    this.be_cared_count = be_cared_count;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getHeader_pic() {
                    return header_pic;
                }

                public String getUsername() {
                    return username;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getIs_designer() {
                    return is_designer;
                }

                public String getIs_old_user() {
                    return is_old_user;
                }

                public String getModel_view_count() {
                    return model_view_count;
                }

                public String getBe_cared_count() {
                    return be_cared_count;
                }
            }
        }

        /**
         * The comment total is an int and the comments themselves sit in a separate list, and
         * nothing keeps the two in step: a list of 3 entries may sit beside a comment_count of 10,
         * or of 0 if the count was never set. It also differs in type from the String
         * comment_count in ModelViewInfoEntity.
         */
        public static class CommentInfoEntity {

            private int comment_count;
            private List<ListEntity> list;

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            /**
             * Returns the stored list reference unchanged, so its size is not a replacement for
             * comment_count, and it is null rather than empty until setList is called.
             */
            public List<ListEntity> getList() {
                return list;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            /**
             * A single comment entry. Unlike the print and model view classes, it holds the
             * commenter's username, nickname and header_pic as plain fields rather than in a
             * nested author object, and it has no user_id field.
             */
            public static class ListEntity {

                private String id;
                private String comment;
                private String stamp;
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
         * An entry of the print list, holding a reduced set of print fields plus user_id and
         * list_pic, with its own author class. It holds no print settings, summary or pictures;
         * those are only found in PrintInfoEntity.
         */
        public static class PrintListEntity {

            private String print_id;
            private String user_id;
            private String view_name;
            private String view_count;
            private String list_pic;
            private AuthorInfoEntity author_info;

            public void setPrint_id(String print_id) {
                this.print_id = print_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setView_name(String view_name) {
                this.view_name = view_name;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public void setList_pic(String list_pic) {
                this.list_pic = list_pic;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            public String getPrint_id() {
                return print_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getView_name() {
                return view_name;
            }

            public String getView_count() {
                return view_count;
            }

            public String getList_pic() {
                return list_pic;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            /**
             * Author details for a print list entry, with the same eight String fields as the
             * other two author classes but again a separate type.
             */
            public static class AuthorInfoEntity {

                private String user_id;
                private String header_pic;
                private String username;
                private String nickname;
                private String is_designer;
                private String is_old_user;
                private String model_view_count;
                private String be_cared_count;

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setIs_designer(String is_designer) {
                    this.is_designer = is_designer;
                }

                public void setIs_old_user(String is_old_user) {
                    this.is_old_user = is_old_user;
                }

                public void setModel_view_count(String model_view_count) {
                    this.model_view_count = model_view_count;
                }

                public void setBe_cared_count(String be_cared_count) {
                    this.be_cared_count = be_cared_count;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getHeader_pic() {
                    return header_pic;
                }

                public String getUsername() {
                    return username;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getIs_designer() {
                    return is_designer;
                }

                public String getIs_old_user() {
                    return is_old_user;
                }

                public String getModel_view_count() {
                    return model_view_count;
                }

                public String getBe_cared_count() {
                    return be_cared_count;
                }
            }
        }
    }

    /**
     * The status part stores only a code and a message; it does not check either one, and any
     * meaning given to particular code values is left to the caller.
     */
    public static class StatusEntity {

        private int code;
        private String msg;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Reads 0 when setCode was never called, so an unset code cannot be told apart from a code
         * that was explicitly set to 0.
         */
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
