/*
 * Holds a list of Modeles entries, each with title, key and is_complate strings.
 */
package com.fenrora.dongdong.model;

import java.util.List;

public class MissionBackModel extends BaseModel {
    public List<Modeles> mission;

    public static class Modeles {
        public String title;
        public String key;
        public String is_complate;
    }
}
