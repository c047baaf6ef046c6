/*
 * Holds one page of messages: a status and a DataEntity with the page count and rows. Each row
 * keeps the server's text fields unchanged plus one expand flag that exists only on the client,
 * set through setIsexpand and read through isexpand().
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

/**
 * Reply of mymessage: one page of the user's messages.
 */
public class MessageEntity {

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
        private List<MessageListEntity> message_list;

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setMessage_list(List<MessageListEntity> message_list) {
            this.message_list = message_list;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<MessageListEntity> getMessage_list() {
            return message_list;
        }

        /**
         * One message. is_read "1" means read; type "0" is a system message.
         */
        public static class MessageListEntity {

            private String id;
            /**
             * Text, not a boolean: compare with "1" using equals; null or any other text is not
             * the read state.
             */
            private String is_read;
            private String content;
            /**
             * Also text, so compare with "0" using equals rather than parsing.
             */
            private String type;
            /**
             * Raw text; nothing here parses or formats the time.
             */
            private String send_stamp;
            /**
             * Whether the row shows the whole text; kept on the client, not in the reply.
             */
            private transient boolean isexpand;

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setSend_stamp(String send_stamp) {
                this.send_stamp = send_stamp;
            }

            /**
             * Changes only this row object; the transient modifier keeps the flag out of Java
             * serialization and out of JSON tools that skip transient fields.
             */
            public void setIsexpand(boolean isexpand) {
                this.isexpand = isexpand;
            }

            public String getId() {
                return id;
            }

            public String getIs_read() {
                return is_read;
            }

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }

            public String getSend_stamp() {
                return send_stamp;
            }

            /**
             * A new row returns false, so every message starts collapsed until setIsexpand(true)
             * is called, and the flag starts over whenever rows are rebuilt from a new reply.
             */
            public boolean isexpand() {
                return isexpand;
            }
        }
    }
}
