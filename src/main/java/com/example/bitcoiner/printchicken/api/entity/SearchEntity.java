/*
 * Holds the suggestions for typed search text: SearchEntity wraps a DataEntity, which wraps rows
 * of a name, a kind number and an id. There is no status field, so success can't be read from this
 * object.
 */
package com.example.bitcoiner.printchicken.api.entity;

import java.util.List;

/**
 * Reply of searchinterface: words matching what is typed.
 */
public class SearchEntity {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<ListEntity> list;

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One suggestion. type: 1 model, 2 album, 3 designer, 4 print; cid is the id of that thing.
         */
        public static class ListEntity {

            private String name;
            /**
             * An int with no range check: a value outside 1 to 4 is kept as is, so code branching
             * on it needs a default case.
             */
            private int type;
            /**
             * Text whose meaning follows type.
             */
            private String cid;

            public void setName(String name) {
                this.name = name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getCid() {
                return cid;
            }
        }
    }
}
