/*
 * Status tells whether the picture upload worked. When data is set, it holds fileId, the int id of
 * the stored file.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

/**
 * Reply of a picture upload: data.fileId names the stored file.
 */
public class UploadImageEntity {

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

        /**
         * A primitive int, so an absent id reads as 0, not null.
         */
        private int fileId;

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public int getFileId() {
            return fileId;
        }
    }
}
