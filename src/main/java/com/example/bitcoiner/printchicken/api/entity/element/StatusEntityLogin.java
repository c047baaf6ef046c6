/*
 * Carries only status, which stays null until set. Callers read the outcome through
 * getStatus().getCode().
 */
package com.example.bitcoiner.printchicken.api.entity.element;

/**
 * Reply of the login check and of the message calls; only status is read.
 */
public class StatusEntityLogin {

    private StatusEntity status;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public StatusEntity getStatus() {
        return status;
    }
}
