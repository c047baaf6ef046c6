/*
 * Holds a reply's code and msg either directly or one level down in status. getCode and getMsg
 * pick whichever is present, so callers need not know which form was parsed. An object with
 * neither set reports code 0, the success code, and a null message.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

/**
 * Status block of a reply: code 0 means success, other codes name the failure. It can also be
 * read from a whole reply, in which case the block lands in status and getCode/getMsg read it.
 */
public class StatusEntity {

    private int code;
    private String msg;
    /**
     * Set when the object was read from a whole reply rather than from its status block.
     */
    private StatusEntity status;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(StatusEntity status) {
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

    public StatusEntity getStatus() {
        return status;
    }
}
