/*
 * Pairs a recommended news list with a list of AuthorityReleaseV2Vo entries; unlike the types it
 * holds, it does not implement Serializable.
 */
package com.dorrolor.app.base.bean;

import java.util.List;

public class AuthorityReleaseNews {

    private List<NewsListShowV2Vo> recommandNewsList;//头条 推荐
    /**
     * Despite the singular name, this field is a list.
     */
    private List<AuthorityReleaseV2Vo> authorityReleaseV2Vo;

    public List<NewsListShowV2Vo> getRecommandNewsList() {
        return recommandNewsList;
    }

    public void setRecommandNewsList(List<NewsListShowV2Vo> recommandNewsList) {
        this.recommandNewsList = recommandNewsList;
    }

    public List<AuthorityReleaseV2Vo> getAuthorityReleaseV2Vo() {
        return authorityReleaseV2Vo;
    }

    public void setAuthorityReleaseV2Vo(List<AuthorityReleaseV2Vo> authorityReleaseV2Vo) {
        this.authorityReleaseV2Vo = authorityReleaseV2Vo;
    }
}
