/*
 * Serializable record of wrapper-typed numbers and Strings, built either empty or through one
 * constructor that sets all 22 fields at once; accessors store and return values unchanged.
 * Several fields share names with SectionV2Vo but use other types: id is Long, parentid Integer,
 * and subscribers, newsNumber and hasmatrix are Strings.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;

public class SubChannelItem implements Serializable {
    /**
     * Fixed stream version for Java serialization; while it stays 5, instances written earlier
     * still load after compatible field changes, and changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5;
    private String areaId;
    private String detial;
    /**
     * Integer and Long fields can hold null, so unboxing an unset value such as iorder or id into
     * int or long throws NullPointerException.
     */
    private Integer iorder;
    private Integer imageView;
    private Long id;
    private String hasmatrix;
    private String issubmodularshow;
    private String isorder;
    private String istopcommend;
    private String issubscribe;
    private String name;
    /**
     * subscribers and newsNumber are kept as text; arithmetic on them needs parsing, which fails
     * with NumberFormatException on null or non-numeric values.
     */
    private String newsNumber;
    private Integer orderCount;
    private Integer parentid;
    private String picurl;
    private String sharePic;
    private String shareLink;
    /**
     * selected, imageView and the other wrapper fields compare by reference under ==, which for
     * Integer only reliably matches equal values from -128 to 127 through the boxing cache, so use
     * equals.
     */
    private Integer selected;
    private Long sectionificationid;
    private String slock;
    private String subscribers;
    private String topgraph;

    /**
     * Parameters follow their own order, not the field declaration order, and many neighbours
     * share a type, so swapping two Strings such as subscribers and newsNumber, or two Integers
     * such as iorder and selected, compiles silently and stores each value in the wrong field.
     * Each argument is stored as given, with no null checks.
     */
    public SubChannelItem(Long id, String name, String picurl, String topgraph, String detial, String issubmodularshow,
                          String subscribers, String newsNumber, String issubscribe, String istopcommend, Integer iorder,
                          Integer selected, String isorder, Integer imageView, String slock, Integer parentid, Integer orderCount,
                          String sharePic, String shareLink, Long sectionificationid, String areaId, String hasmatrix) {
        this.id = id;
        this.name = name;
        this.picurl = picurl;
        this.topgraph = topgraph;
        this.detial = detial;
        this.issubmodularshow = issubmodularshow;
        this.subscribers = subscribers;
        this.newsNumber = newsNumber;
        this.issubscribe = issubscribe;
        this.istopcommend = istopcommend;
        this.iorder = iorder;
        this.selected = selected;
        this.isorder = isorder;
        this.imageView = imageView;
        this.slock = slock;
        this.parentid = parentid;
        this.orderCount = orderCount;
        this.sharePic = sharePic;
        this.shareLink = shareLink;
        this.sectionificationid = sectionificationid;
        this.areaId = areaId;
        this.hasmatrix = hasmatrix;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public SubChannelItem() {
    }

    public Long getId() {
         return id;
     }

     public void setId( Long id ) {
         this.id = id;
     }

     public String getName() {
         return name;
    }

     public void setName( String name ) {
         this.name = name;
     }

     public String getPicurl() {
         return picurl;
     }

     public void setPicurl( String picurl ) {
         this.picurl = picurl;
     }

     public String getTopgraph() {
         return topgraph;
     }

     public void setTopgraph( String topgraph ) {
         this.topgraph = topgraph;
     }

     public String getDetial() {
         return detial;
     }

     public void setDetial( String detial ) {
        this.detial = detial;
    }

     public String getIssubmodularshow() {
         return issubmodularshow;
     }

     public void setIssubmodularshow( String issubmodularshow ) {
         this.issubmodularshow = issubmodularshow;
     }

     public String getSubscribers() {
         return subscribers;
     }

     public void setSubscribers( String subscribers ) {
         this.subscribers = subscribers;
     }

     public String getNewsNumber() {
         return newsNumber;
    }

     public void setNewsNumber( String newsNumber ) {
         this.newsNumber = newsNumber;
     }

     public String getIssubscribe() {
         return issubscribe;
     }

     public void setIssubscribe( String issubscribe ) {
         this.issubscribe = issubscribe;
     }

     public String getIstopcommend() {
         return istopcommend;
     }

     public void setIstopcommend( String istopcommend ) {
         this.istopcommend = istopcommend;
     }

     public Integer getIorder() {
         return iorder;
     }

     public void setIorder( Integer iorder ) {
         this.iorder = iorder;
     }

     public Integer getSelected() {
         return selected;
     }

     public void setSelected( Integer selected ) {

         this.selected = selected;
     }

     public String getIsorder() {
         return isorder;
     }

     public void setIsorder( String isorder ) {
         this.isorder = isorder;
     }

     public Integer getImageView() {
         return imageView;
     }

     public void setImageView( Integer imageView ) {
         this.imageView = imageView;
     }

     public String getSlock() {
         return slock;
     }

     public void setSlock( String slock ) {
         this.slock = slock;
    }

     public Integer getParentid() {
         return parentid;
    }

     public void setParentid( Integer parentid ) {
         this.parentid = parentid;
     }

     public Integer getOrderCount() {
         return orderCount;
    }

     public void setOrderCount( Integer orderCount ) {
         this.orderCount = orderCount;
     }

     public String getSharePic() {
         return sharePic;
    }

     public void setSharePic( String sharePic ) {
         this.sharePic = sharePic;
     }

     public String getShareLink() {
         return shareLink;
     }

     public void setShareLink( String shareLink ) {
         this.shareLink = shareLink;
     }

     public Long getSectionificationid() {
         return sectionificationid;
     }

     public void setSectionificationid( Long sectionificationid ) {
         this.sectionificationid = sectionificationid;
     }

     public String getAreaId() {
         return areaId;
     }

     public void setAreaId( String areaId ) {
         this.areaId = areaId;
     }

     public String getHasmatrix() {
         return hasmatrix;
     }

     public void setHasmatrix( String hasmatrix ) {
         this.hasmatrix = hasmatrix;
     }
 }
