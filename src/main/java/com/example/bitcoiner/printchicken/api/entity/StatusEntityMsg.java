/*
 * Carries a reply's status code and message, either set directly through the int constructor or
 * held one level down in status when a whole reply was read. The getters hide which form was used,
 * so callers always go through getCode and getMsg rather than reading status themselves.
 */
package com.example.bitcoiner.printchicken.api.entity;

/**
 * Status code of a reply, built from the code alone (StatusEntityCall) or read with Gson from a
 * whole reply, where the status block lands in status.
 */
public class StatusEntityMsg {

    private int code;
    private String msg;
    /**
     * Set when the object was read from a whole reply rather than from its status block.
     */
    private StatusEntityMsg status;

    /**
     * Leaves code at 0 and msg null, so an object that is never filled reports code 0.
     */
    public StatusEntityMsg() {
    }

    public StatusEntityMsg(int code) {
        this.code = code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(StatusEntityMsg status) {
        this.status = status;
    }

    /**
     * A whole {"status":{...}} reply fills status and leaves code unset, so the nested code wins
     * when status is there.
     */
    public int getCode() {
        return status != null ? status.getCode() : code;
    }

    public String getMsg() {
        return status != null ? status.getMsg() : msg;
    }

    public StatusEntityMsg getStatus() {
        return status;
    }
}
