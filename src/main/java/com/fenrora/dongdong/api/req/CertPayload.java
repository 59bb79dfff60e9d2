/*
 * Request body submitting a sports certificate: an image address, the sport, its type and a
 * validity period given as start and end strings.
 */
package com.fenrora.dongdong.api.req;

public class CertPayload extends Payload {
    public String certificate;
    public String sport;
    public String type;
    public String validity_start_time;
    public String validity_end_time;

    /**
     * @param imgUrl  运动证书图片地址
     */
    public CertPayload(String imgUrl, String sport, String type, String startDate,String expDate) {
        certificate = imgUrl;
        this.sport = sport;
        this.type = type;
        // Both dates are kept as caller-formatted strings; nothing here checks that the start
        // comes before the end.
        validity_start_time =startDate;
        validity_end_time =expDate;
    }
}
