/*
 * Request body asking for one page of the bill list, chosen by page_index.
 */
package com.fenrora.dongdong.api.req;

public class BillListPayload extends Payload {
    private final int page_index;

    public BillListPayload(int page_index) {
        this.page_index = page_index;
    }
}
