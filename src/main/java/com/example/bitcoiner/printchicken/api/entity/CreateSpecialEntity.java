/*
 * Wraps the status object of a create or update call in a one-field bean; getStatus stays null
 * until setStatus runs.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

/**
 * Reply of creating or updating an album; only status is read.
 */
public class CreateSpecialEntity {

    private StatusEntity status;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public StatusEntity getStatus() {
        return status;
    }
}
