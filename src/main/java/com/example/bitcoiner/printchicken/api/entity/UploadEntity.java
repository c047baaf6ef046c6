/*
 * Wraps only the status of an upload-save reply, which stays null until set. Callers learn the
 * outcome through getStatus().getCode().
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

/**
 * Reply of the calls that save an upload (model, print, avatar); only status is read.
 */
public class UploadEntity {

    private StatusEntity status;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public StatusEntity getStatus() {
        return status;
    }
}
