/*
 * Holds one model item as eleven private Strings, each set by its own setter and returned
 * unchanged by its getter, with no validation; because only the implicit constructor exists, every
 * field is null until set.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

public class Modern {

    /**
     * Named id here, while ModelListEntity and ModelListEntityTwo use view_id, so converting
     * between these classes needs an explicit mapping.
     */
    private String id;
    private String name;
    private String like_count;
    private String collection_count;
    /**
     * Counts are text; parse them before arithmetic, because compared as Strings "100" sorts
     * before "99".
     */
    private String download_count;
    private String author_name;
    /**
     * Unlike ModelListEntity, this class has no int is_like or is_collection flags, so those
     * states cannot be carried here.
     */
    private String is_designer;
    private String is_old_user;
    private String list_pic;
    private String username;
    private String user_header;

    public void setId(String id) {
        this.id = id;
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

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setIs_designer(String is_designer) {
        this.is_designer = is_designer;
    }

    public void setIs_old_user(String is_old_user) {
        this.is_old_user = is_old_user;
    }

    public void setList_pic(String list_pic) {
        this.list_pic = list_pic;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUser_header(String user_header) {
        this.user_header = user_header;
    }

    public String getId() {
        return id;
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

    public String getDownload_count() {
        return download_count;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getIs_designer() {
        return is_designer;
    }

    public String getIs_old_user() {
        return is_old_user;
    }

    public String getList_pic() {
        return list_pic;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_header() {
        return user_header;
    }
}
