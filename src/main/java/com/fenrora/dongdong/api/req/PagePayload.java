/*
 * Request body for paging that offers the page either as an int page_index or as a String page.
 */
package com.fenrora.dongdong.api.req;

/**
 * 分页使用
 */
public class PagePayload extends Payload {
    public int page_index;
    public String page;

    public PagePayload() {
    }

    public PagePayload(String page) {
        this.page = page;
    }

    /**
     * Each constructor sets only one form; the other keeps its default, 0 for page_index or null
     * for page.
     */
    public PagePayload(int pageindex) {
        this.page_index = pageindex;
    }
}
