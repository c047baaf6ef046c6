/*
 * Modern is a non-static inner class holding a list of Modern objects, so each instance needs an
 * enclosing ModernEntity.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

public class ModernEntity {
    public class Modern {

        public List<Modern> data;

        public List<Modern> getData() {
            return data;
        }

        public void setData(List<Modern> data) {
            this.data = data;
        }
    }
}
