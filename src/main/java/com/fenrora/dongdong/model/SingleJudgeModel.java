/*
 * Holds a list of JudgeModel match entries: price, time and address, plus each corps' name, badge,
 * level and score.
 */
package com.fenrora.dongdong.model;

import java.io.Serializable;
import java.util.List;

public class SingleJudgeModel extends BaseModel{
    public List<JudgeModel> list;
    /**
     * Declares Serializable itself, because nesting does not pass on BaseModel's interface.
     */
    public static class JudgeModel implements Serializable{
        public String match_id;
        public String judge_price;
        public String time;
        public String address;
        public String request_corps_badge;
        public String request_corps_name;
        public int request_corps_level;
        public String response_corps_name;
        public String response_corps_badge;
        public int response_corps_level;
        public int request_score;
        public int response_score;

    }
}
