/*
 * Carries only status, which stays null until set. Any other keys in the reply are not stored.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

/**
 * Reply of the mobile-code, register and find-password calls; only status is read.
 */
public class RegisterCodeEntity {

    private StatusEntity status;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public StatusEntity getStatus() {
        return status;
    }
}
