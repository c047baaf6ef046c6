/*
 * Describes a read result for one model. It holds a status of the imported StatusEntity type and a
 * data block with a ReqParamsEntity, a detailed ModelViewInfoEntity and its own view_id. The
 * detailed model record nests an author object and two picture lists. As in the other entity
 * classes, setters assign references and getters return them unchanged. Every field here is an
 * object or String, so anything never set reads as null.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

public class UploadReadEntity {

    /**
     * Status uses the imported StatusEntity type instead of a nested class. It is therefore not
     * interchangeable with the nested StatusEntity types in SpecialModelEntity or
     * UploadEditEntity.
     */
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

        private ReqParamsEntity req_params;
        private ModelViewInfoEntity model_view_info;
        /**
         * view_id appears three times in this tree: here, in ReqParamsEntity and in
         * ModelViewInfoEntity. Each is set on its own and nothing keeps them equal, so code should
         * choose one deliberately rather than assume they match.
         */
        private String view_id;

        public void setReq_params(ReqParamsEntity req_params) {
            this.req_params = req_params;
        }

        public void setModel_view_info(ModelViewInfoEntity model_view_info) {
            this.model_view_info = model_view_info;
        }

        public void setView_id(String view_id) {
            this.view_id = view_id;
        }

        public ReqParamsEntity getReq_params() {
            return req_params;
        }

        public ModelViewInfoEntity getModel_view_info() {
            return model_view_info;
        }

        public String getView_id() {
            return view_id;
        }

        /**
         * Wraps a single view_id String. An unset wrapper, or an unset field inside it, reads as
         * null.
         */
        public static class ReqParamsEntity {

            private String view_id;

            public void setView_id(String view_id) {
                this.view_id = view_id;
            }

            public String getView_id() {
                return view_id;
            }
        }

        /**
         * Every scalar field is a String, including the counts, upload_stamp and has_print_params,
         * so callers must parse them before numeric use. For example, comparing "10" and "9" as
         * Strings puts "10" first.
         */
        public static class ModelViewInfoEntity {

            private String view_id;
            private String name;
            private String like_count;
            private String collection_count;
            private String view_count;
            private String summary;
            private String comment_count;
            private String download_count;
            private String upload_stamp;
            private String print_count;
            /**
             * has_print_params is a String, not a boolean, so testing it takes a string
             * comparison. The print settings raft through speed that follow are Strings as well.
             */
            private String has_print_params;
            private String raft;
            private String support;
            private String lay_height;
            private String infill;
            private String speed;
            private String design_tool;
            private String origin;
            /**
             * Author data here is a nested object, while UploadEditEntity's PrintInfoEntity keeps
             * author_info as a String.
             */
            private AuthorInfoEntity author_info;
            /**
             * The wildcard element type means elements come back as Object and must be checked and
             * cast before use. setPic accepts a list of any element type.
             */
            private List<?> pic;
            /**
             * This typed list holds ModelInfoEntity entries, each carrying one pic String.
             * Together with pic it forms a second picture list, and nothing links the two lists.
             */
            private List<ModelInfoEntity> model_info;

            public void setView_id(String view_id) {
                this.view_id = view_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLike_count(String like_count) {
                this.like_count = like_count;
            }

            public void setCollection_count(String collection_count) {
                this.collection_count = collection_count;
            }

            public void setView_count(String view_count) {
                this.view_count = view_count;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public void setDownload_count(String download_count) {
                this.download_count = download_count;
            }

            public void setUpload_stamp(String upload_stamp) {
                this.upload_stamp = upload_stamp;
            }

            public void setPrint_count(String print_count) {
                this.print_count = print_count;
            }

            public void setHas_print_params(String has_print_params) {
                this.has_print_params = has_print_params;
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

            public void setDesign_tool(String design_tool) {
                this.design_tool = design_tool;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public void setAuthor_info(AuthorInfoEntity author_info) {
                this.author_info = author_info;
            }

            public void setPic(List<?> pic) {
                this.pic = pic;
            }

            public void setModel_info(List<ModelInfoEntity> model_info) {
                this.model_info = model_info;
            }

            public String getView_id() {
                return view_id;
            }

            public String getName() {
                return name;
            }

            public String getLike_count() {
                return like_count;
            }

            public String getCollection_count() {
                return collection_count;
            }

            public String getView_count() {
                return view_count;
            }

            public String getSummary() {
                return summary;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getDownload_count() {
                return download_count;
            }

            public String getUpload_stamp() {
                return upload_stamp;
            }

            public String getPrint_count() {
                return print_count;
            }

            public String getHas_print_params() {
                return has_print_params;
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

            public String getDesign_tool() {
                return design_tool;
            }

            public String getOrigin() {
                return origin;
            }

            public AuthorInfoEntity getAuthor_info() {
                return author_info;
            }

            public List<?> getPic() {
                return pic;
            }

            public List<ModelInfoEntity> getModel_info() {
                return model_info;
            }

            /**
             * All six author fields are Strings, including is_designer and is_old_user, which have
             * the same String type in SpecialModelEntity's rows.
             */
            public static class AuthorInfoEntity {

                private String user_id;
                private String username;
                private String nickname;
                private String is_designer;
                private String is_old_user;
                private String header_pic;

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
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

                public void setHeader_pic(String header_pic) {
                    this.header_pic = header_pic;
                }

                public String getUser_id() {
                    return user_id;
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

                public String getHeader_pic() {
                    return header_pic;
                }
            }

            /**
             * Holds a single pic String, which reads as null when unset.
             */
            public static class ModelInfoEntity {

                private String pic;

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getPic() {
                    return pic;
                }
            }
        }
    }

}
