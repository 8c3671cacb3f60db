/*
 * Name and type pair for a publishing category; both are set at construction and can be changed
 * through setters.
 */
package com.dorrolor.sichuan_publish.bean;

public class ReleaseCategoryBean {

    private String name; //栏目名称
    private String matrixtype; //栏目类型
    public ReleaseCategoryBean(String name, String matrixtype) {
        this.name = name;
        this.matrixtype = matrixtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatrixtype() {
        return matrixtype;
    }

    public void setMatrixtype(String matrixtype) {
        this.matrixtype = matrixtype;
    }

    @Override
    public String toString() {
        // Quotes name but not matrixtype, giving for example ReleaseCategoryBean{name='News',
        // matrixtype=1}.
        return "ReleaseCategoryBean{" +
                "name='" + name + '\'' +
                ", matrixtype=" + matrixtype +
                '}';
    }
}
