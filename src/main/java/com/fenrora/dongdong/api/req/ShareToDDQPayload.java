/*
 * Request body for sharing content: text plus a card made of title, description, image and link,
 * with share_type and type strings. Every field is public, and the no-argument form leaves all of
 * them null.
 */
package com.fenrora.dongdong.api.req;

public class ShareToDDQPayload extends Payload {
    public String text;
    public String share_type;
    public String title;
    public String desc;
    public String image;
    public String link;
    public String type;

    public ShareToDDQPayload() {
    }

    /**
     * Arguments follow the field declaration order exactly.
     */
    public ShareToDDQPayload(String text, String share_type, String title, String desc,
                             String image, String link, String type) {
        this.text = text;
        this.share_type = share_type;
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.link = link;
        this.type = type;
    }
}
