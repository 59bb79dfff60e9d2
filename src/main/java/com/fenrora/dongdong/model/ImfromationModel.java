/*
 * Extends BaseResp with a list of ImModle entries, each a key, value and is_complete triple. Both
 * classes are built through constructors that take every field.
 */
package com.fenrora.dongdong.model;

import com.fenrora.dongdong.api.BaseResp;

import java.util.List;

public class ImfromationModel extends BaseResp {
    private List<ImModle> info;

    public ImfromationModel(List<ImModle> info) {
        this.info = info;
    }

    public List<ImModle> getInfo() {
        return info;
    }

    public void setInfo(List<ImModle> info) {
        this.info = info;
    }

    /**
     * Static, so entries can be created without an ImfromationModel instance.
     */
    public static class ImModle {
        public ImModle(String key, String value, String is_complete) {
            this.key = key;
            this.value = value;
            this.is_complete = is_complete;
        }

        public String key;
        public String value;
        public String is_complete;
    }
}
