package com.dorrolor.app.base.bean;

/**
 * Question realms and types.
 */
public class HuBean {

    public static class TypeCategoryList {

        private String name;

        public String getName() {
            return name;
        }
    }
}
