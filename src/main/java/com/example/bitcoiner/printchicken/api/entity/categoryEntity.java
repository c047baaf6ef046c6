/*
 * Models the category reply as a three-level tree. data.category_list holds the first-level
 * categories, each first-level next_level holds the second level, and each second-level next_level
 * holds the third, which has no further children. Every level keeps a string category_id and a
 * name, so a picker walks the tree with getCategory_list(), then getNext_level() twice. No list
 * getter substitutes an empty list, so a node with no children may return null, and callers check
 * before iterating.
 */
package com.example.bitcoiner.printchicken.api.entity;

import com.example.bitcoiner.printchicken.api.entity.element.StatusEntity;

import java.util.List;

/**
 * Reply of getmodelcategory: the three-level category tree.
 */
public class categoryEntity {

    private StatusEntity status;
    private DataEntity data;

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Only the top-level list sits here; deeper levels hang off each category.
     */
    public static class DataEntity {

        private List<CategoryListEntity> category_list;

        public void setCategory_list(List<CategoryListEntity> category_list) {
            this.category_list = category_list;
        }

        public List<CategoryListEntity> getCategory_list() {
            return category_list;
        }

        /**
         * A first-level category.
         */
        public static class CategoryListEntity {

            private String category_id;
            private String name;
            /**
             * The second-level children of this category. Null, not empty, when never set.
             */
            private List<NextLevelEntity> next_level;

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNext_level(List<NextLevelEntity> next_level) {
                this.next_level = next_level;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getName() {
                return name;
            }

            public List<NextLevelEntity> getNext_level() {
                return next_level;
            }

            /**
             * A second-level category.
             */
            public static class NextLevelEntity {

                /**
                 * Ids are strings at every level, so compare them with equals. The same id value
                 * may appear at different levels, since each level is its own list.
                 */
                private String category_id;
                private String name;
                /**
                 * The third-level children, the deepest level the tree holds.
                 */
                private List<NextLevelEntityTwo> next_level;

                public void setCategory_id(String category_id) {
                    this.category_id = category_id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNext_level(List<NextLevelEntityTwo> next_level) {
                    this.next_level = next_level;
                }

                public String getCategory_id() {
                    return category_id;
                }

                public String getName() {
                    return name;
                }

                public List<NextLevelEntityTwo> getNext_level() {
                    return next_level;
                }

                /**
                 * A third-level category.
                 */
                public static class NextLevelEntityTwo {

                    /**
                     * A leaf category: only an id and a name, with no next_level to walk.
                     */
                    private String category_id;
                    private String name;

                    public void setCategory_id(String category_id) {
                        this.category_id = category_id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getCategory_id() {
                        return category_id;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
