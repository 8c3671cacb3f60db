/*
 * Serializable holder for a mixed result: an int type plus five lists covering news, web apps,
 * files, unscramble entries and asks, with plain accessors and no logic.
 */
package com.dorrolor.app.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: AichatHistoryV2Vo
 * @Package com.dorrolor.app.base.bean
 */
public class AichatHistoryV2Vo implements Serializable {
    /**
     * PAS系列类型 0 返回空
     * 0 返回大数据搜索结果集
     * 1 返回全部问伟问哈问条
     * 2 返回全部拆字
     * 3返回全部webapp
     * 4返回全部app功能模块
     * 其他：返回全部
     */
    private int type;
    private List<NewsListShowV2Vo> newsList;
    /**
     * Only this list uses WebappInfo; the other four hold NewsListShowV2Vo, matching the
     * single-list holders AichatNews, AichatWebapps, AichatFiles, AichatUnscrambles and
     * AichatAsks.
     */
    private List<WebappInfo> webappList;
    private List<NewsListShowV2Vo> fileList;
    private List<NewsListShowV2Vo> unscramble;
    /**
     * Any of the lists may be null if it was never set; nothing here fills in empty lists.
     */
    private List<NewsListShowV2Vo> askList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<NewsListShowV2Vo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListShowV2Vo> newsList) {
        this.newsList = newsList;
    }

    public List<WebappInfo> getWebappList() {
        return webappList;
    }

    public void setWebappList(List<WebappInfo> webappList) {
        this.webappList = webappList;
    }

    public List<NewsListShowV2Vo> getFileList() {
        return fileList;
    }

    public void setFileList(List<NewsListShowV2Vo> fileList) {
        this.fileList = fileList;
    }

    public List<NewsListShowV2Vo> getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(List<NewsListShowV2Vo> unscramble) {
        this.unscramble = unscramble;
    }

    public List<NewsListShowV2Vo> getAskList() {
        return askList;
    }

    public void setAskList(List<NewsListShowV2Vo> askList) {
        this.askList = askList;
    }

}
