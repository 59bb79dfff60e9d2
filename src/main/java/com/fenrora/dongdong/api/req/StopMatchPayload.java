/*
 * Request body ending a match by match_id with a score for each side.
 */
package com.fenrora.dongdong.api.req;

public class StopMatchPayload extends Payload {
    public String match_id;
    public String response_score;
    public String request_score;

    /**
     * The arguments put request_score before response_score, the reverse of the field order, so
     * swapping them at a call site swaps the scores.
     */
    public StopMatchPayload(String match_id,String request_score, String response_score) {
        this.match_id= match_id;
        this.response_score= response_score;
        this.request_score= request_score;
    }
}
