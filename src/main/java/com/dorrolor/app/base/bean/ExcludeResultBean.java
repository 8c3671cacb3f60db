package com.dorrolor.app.base.bean;

/**
 * Reply of v2/news-preference/exclude, sent without the HttpResult wrapper.
 */
public class ExcludeResultBean extends RootEntity {
}
