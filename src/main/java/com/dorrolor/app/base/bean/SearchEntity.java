/*
 * Extends RootEntity with a list of SearchHot entries; SearchHot is an inner, non-static class, so
 * each of its instances is bound to an enclosing SearchEntity.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

public class SearchEntity extends RootEntity {
    /**
     * Null until setObject runs; getObject returns the stored list itself.
     */
    private List<SearchHot> object;

    public List<SearchHot> getObject() {
        return this.object;
    }

    public void setObject( List<SearchHot> object ) {
        this.object = object;
    }

    /**
     * Being non-static, SearchHot can only be created through an enclosing instance, as entity.new
     * SearchHot(), and Java serialization of a SearchHot also writes that enclosing SearchEntity,
     * which works because RootEntity is Serializable.
     */
    public class SearchHot implements Serializable {
        /**
         * These Long wrappers are null until set, so unboxing one into a long throws
         * NullPointerException.
         */
        private Long addtime;
        private Long edittime;
        private Long id;
        private String keyword;
        private String slock;
        private String status;

        public Long getAddtime() {
            return this.addtime;
        }

        public void setAddtime( Long addtime ) {
            this.addtime = addtime;
        }

        public Long getEdittime() {
            return this.edittime;
        }

        public void setEdittime( Long edittime ) {
            this.edittime = edittime;
        }

        public Long getId() {
            return this.id;
        }

        public void setId( Long id ) {
            this.id = id;
        }

        public String getKeyword() {
            return this.keyword;
        }

        public void setKeyword( String keyword ) {
            this.keyword = keyword;
        }

        public String getSlock() {
            return this.slock;
        }

        public void setSlock( String slock ) {
            this.slock = slock;
        }

        public String getStatus() {
            return this.status;
        }

        public void setStatus( String status ) {
            this.status = status;
        }
    }
}
