package com.dorrolor.app.base.bean;

/**
 * Reply of v2/question/add, sent without the HttpResult wrapper.
 */
public class QuestionResultBean extends RootEntity {
}
