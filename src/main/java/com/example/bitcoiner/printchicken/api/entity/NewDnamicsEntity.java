/*
 * Keeps only the status of the designer dynamics reply in a one-field bean; any other data in the
 * reply has no field here.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

/**
 * Reply of the designer dynamics call; nothing reads more than status.
 */
public class NewDnamicsEntity {

    private StatusEntity status;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public StatusEntity getStatus() {
        return status;
    }
}
