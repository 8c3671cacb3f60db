package com.dorrolor.app.base.bean;

import java.util.List;

/**
 * Question realms and types.
 */
public class HuBean {

    // question type categories offered by InquiriesAct
    private List<TypeCategoryList> typeCategoryList;

    /**
     * Returns the field itself, not a copy. It is null when the response has no typeCategoryList.
     */
    public List<TypeCategoryList> getTypeCategoryList() {
        return typeCategoryList;
    }

    public static class TypeCategoryList {

        // category id, sent as "category" with the question and as "type" when listing its questions
        private int id;
        // question type the category belongs to, sent as "type" with the question
        private int type;
        /**
         * Null when the category has no name.
         */
        private String name;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
