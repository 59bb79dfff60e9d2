/*
 * Generic holder that pairs a list of T items with a version string.
 */
package com.fenrora.dongdong.api.resp;

import java.util.List;

public class ContentResp<T> {
    public List<T> content;
    public String version;
}
