/*
 * One task with key, title, exp, credit and completion flag. Every getter returns its raw field
 * except getIs_complate, which returns a display label.
 */
package com.fenrora.dongdong.model;

public class TaskModel extends BaseModel{
    private String key;
    private String title;//title
    private String exp;//经验
    private String credit;//信用
    private String is_complate;//是否完成1完成

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setIs_complate(String is_complate) {
        this.is_complate = is_complate;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCredit() {
        return credit;
    }

    public String getExp() {
        return exp;
    }

    public String getIs_complate() {
        // Flag "1" gives 已签到 when the title is 每日签到 and 已完成 otherwise. Any other flag gives an
        // empty string, and a null flag throws NullPointerException.
        if(is_complate.equals("1")){

            if(getTitle()!=null&&getTitle().equals("每日签到")){
                return "已签到";
            }else{
                return "已完成";
            }

        }else{
            return "";
        }
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
