/*
 * Holds a status-coded reply that lists places by name, address and phone; isSuccess accepts
 * status 1 or 200.
 */
package com.fenrora.dongdong.api.resp;

import java.util.List;

public class BaiduResp {
    public int status;
    public String message;
    public List<BaiduResult> result;

    public boolean isSuccess(){
        return status == 1 || status == 200;
    }
    public class BaiduResult{
        public String name;
        public String address;
        public String telephone;
    }
}
