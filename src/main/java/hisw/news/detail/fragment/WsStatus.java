/*
 * Three connection states: success, failure, and still connecting.
 */
package hisw.news.detail.fragment;

public enum WsStatus {
    CONNECT_SUCCESS, CONNECT_FAIL, CONNECTING
}
