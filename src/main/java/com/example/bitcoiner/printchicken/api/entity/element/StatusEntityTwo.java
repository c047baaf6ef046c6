/*
 * Pairs a status object with a data list whose element type is unknown (List<?>), so callers must
 * check and cast each element themselves.
 */
package com.example.bitcoiner.printchicken.api.entity.element;

import java.util.List;

public class StatusEntityTwo {

    private StatusEntity status;
    private List<?> data;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public List<?> getData() {
        return data;
    }
}
