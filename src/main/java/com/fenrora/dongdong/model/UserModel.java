/*
 * Holds one user's profile and turns stored codes into labels and drawable ids for display. Gender
 * is an int, where 1 and 2 select the male and female labels and icons. The real_name_auth string
 * counts as verified only when it equals "1". Many string getters pass their field through
 * StringUtils.avoidNull, while user_id, phone, nick_name, type, is_friend, weight, height and
 * real_name_auth are returned as stored.
 */
package com.fenrora.dongdong.model;

import com.fenrora.dongdong.R;
import com.fenrora.lib.utils.StringUtils;

import java.util.List;

public class UserModel extends BaseModel {
    private String user_id;
    private String phone;
    private String avatar;
    private String nick_name;
    private String age;
    private String birth;
    private String city;
    private String wechat;
    private String qq;
    private String weight;
    private String height;
    private String real_name;
    private String position;
    private String domain;
    private String company;
    private String job;
    private String  role;
    private String motto;//个性签名

    /**
     * Leaves every field at its default, so gender is 0 and reads as 保密 with icon 0 until it is
     * set.
     */
    public UserModel(){
    }

    public UserModel(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Takes avatar before user_id. Both parameters are String, so swapped arguments still compile
     * and land in the wrong fields.
     */
    public UserModel(String avatar, String user_id) {
        this.avatar = avatar;
        this.user_id = user_id;
    }

    public UserModel(String avatar, String user_id, String city) {
        this.avatar = avatar;

        this.user_id = user_id;
        this.city = city;
    }

    /**
     * Gender code: every gender method recognises only 1 and 2. Any other value, including the
     * default 0, falls through to the neutral cases.
     */
    private int gender;// 1 男 2 女
    private int credit;// 信用等级
    private String type;
    private String follow_count;
    /**
     * 是否 real_name_auth
     */
    private String real_name_auth; // 1 认证
    private String  is_friend;
    private List<String> certification;//认证
    /**
     * Defaults to true, so a user built by any constructor reads as followed until
     * setIsFollowed(false) is called.
     */
    private boolean isFollowed = true;


    /**
     * Returns R.drawable.ic_sex_male for 1, R.drawable.ic_sex_female for 2 and 0 otherwise, so 0
     * means no icon was chosen.
     */
    public int getGenderIcon(){
        int icon=0;
        switch (gender){
            case 1:
                icon= R.drawable.ic_sex_male;
                break;
            case 2:
                icon= R.drawable.ic_sex_female;
                break;
        }
        return icon;
    }
    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public String getType() {
        return type;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only "1" selects the auth icon; a missing flag reads as unverified.
     */
    public int getAuthIcon(){
       return "1".equals(real_name_auth)? R.drawable.ic_auth:R.drawable.ic_unauth;
    }

    public String getGenderText() {
        // Starts from 保密, so any code other than 1 or 2, such as the default 0 or a 3, keeps that
        // label.
        String sex="保密";
        switch (gender) {
            case 1:
                sex="男";
                break;
            case 2:
                sex="女";
                break;
        }
        return  sex;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this user.
     */
    public List<String> getCertification() {
        return certification;
    }

    public void setCertification(List<String> certification) {
        this.certification = certification;
    }
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return StringUtils.avoidNull(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returned without StringUtils.avoidNull, so callers see null when no nickname is set.
     */
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAge() {
        return StringUtils.avoidNull(age);
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirth() {
        return StringUtils.avoidNull(birth);
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getWechat() {
        return StringUtils.avoidNull(wechat);
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return StringUtils.avoidNull(qq);
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getReal_name() {
        return StringUtils.avoidNull(real_name);
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPosition() {
        return StringUtils.avoidNull(position);
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDomain() {
        return StringUtils.avoidNull(domain);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getCompany() {
        return StringUtils.avoidNull(company);
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return StringUtils.avoidNull(job);
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getRole() {
        return StringUtils.avoidNull(role);
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMotto() {
        return StringUtils.avoidNull(motto);
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getFollow_count() {
        return StringUtils.avoidNull(follow_count);
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getCity() {
        return StringUtils.avoidNull(city);
    }

    public void setCity(String city) {

        this.city = city;
    }

    /**
     * Returns the raw flag string despite the is prefix; compare it with "1", as getAuthText and
     * getAuthIcon do.
     */
    public String isReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(String real_name_auth) {

        this.real_name_auth = real_name_auth;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Stores the raw int code. Only 1 and 2 change what isMale, isFemale, getGenderText and
     * getGenderIcon report.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returned without StringUtils.avoidNull, so a missing weight comes back as null.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {

        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Both checks are false for any code other than 1 or 2, so a user with gender 0 is neither.
     */
    public boolean isMale(){
        return gender==1;
    }

    public boolean isFemale(){
        return gender==2;
    }

    /**
     * Only "1" reads as 已认证; a missing flag reads as 未认证.
     */
    public String getAuthText() {
        return "1".equals(real_name_auth)?"已认证":"未认证";
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * Writes the flag that isFollowed returns; it is the only way to clear the true default.
     */
    public void setIsFollowed(boolean followed) {
        isFollowed = followed;
    }
}
