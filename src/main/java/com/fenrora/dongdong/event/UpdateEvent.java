/*
 * Event carrying a message, a download link and an int status, all set by the constructor.
 */
package com.fenrora.dongdong.event;

public class UpdateEvent {
    public String download_link;
    public String mes;
    public int status;

    public UpdateEvent(String mes, String download_link, int status) {
        this.status = status;
        this.mes = mes;
        this.download_link = download_link;
    }
}
