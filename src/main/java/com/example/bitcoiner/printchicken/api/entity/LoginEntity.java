/*
 * A one-field bean around the status of the login reply; getStatus returns null until setStatus
 * has run.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

/**
 * Reply of the login call; only status is read.
 */
public class LoginEntity {

    private StatusEntity status;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public StatusEntity getStatus() {
        return status;
    }
}
