/*
 * Holds the logged-in user's whole profile as one mutable object: login data, personal details, a
 * group of erp_ fields, a group of cling_ fields, publish_ settings and several flags. Every field
 * has a matching getter and setter, so any part can be read or replaced on its own without
 * touching the rest. The class is Serializable, and with no serialVersionUID declared, Java
 * computes the version id from the class structure, so adding or changing members makes copies
 * serialized earlier unreadable.
 */
package com.midazo.midazo.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {

    /**
     * Fields are listed alphabetically rather than grouped by meaning; the getters and setters
     * below follow the same order.
     */
    private String avatar;
    /**
     * birth is text with no format enforced here; erp_birthday is held separately and is not kept
     * in step with it.
     */
    private String birth;
    private String city;
    /**
     * The cling_ fields, together with clingemail and clingpwd, form one group kept as raw text;
     * this class does not interpret them.
     */
    private String cling_clock;
    private String cling_config;
    private String cling_remind;
    private String clingemail;
    private String clingpwd;
    private String combindflag;
    /**
     * The erp_ fields form a second copy of personal data beside birth, gender, height, telephone
     * and username; the two copies are separate fields and no method keeps them in step.
     */
    private String erp_address;
    private String erp_birthday;
    private String erp_cardid;
    private String erp_cardstate;
    private String erp_company;
    private String erp_contact;
    private String erp_height;
    private String erp_idcard;
    private String erp_sex;
    private String erp_telephone;
    private String erp_userid;
    private String erp_username;
    private String gender;
    private String headimg;
    /**
     * height and weight are text, so numeric use needs parsing; erp_height is a separate text
     * copy.
     */
    private String height;
    /**
     * The three int fields read 0 until set, unlike the String fields, which read null.
     */
    private int id;
    private int initscore;
    /**
     * is_admin is an int, not a boolean, so code must compare it with a number.
     */
    private int is_admin;
    private String isnew;
    private String nickname;
    private String passwd;
    /**
     * The publish_ fields are five independent text settings, each with its own getter and setter;
     * nothing here ties them together.
     */
    private String publish_health;
    private String publish_location;
    private String publish_sleep;
    private String publish_step;
    private String publish_temp;
    /**
     * skipflag, like isnew and combindflag, is a text flag; compare it with equals, since ==
     * checks object identity.
     */
    private String skipflag;
    private String stacey;
    /**
     * step_Length keeps its mixed case, so the accessors are getStep_Length and setStep_Length,
     * and any name-based mapping must match that exact spelling.
     */
    private String step_Length;
    private String telephone;
    /**
     * username and nickname are separate fields alongside erp_username, and telephone sits apart
     * from erp_telephone; setting one leaves the others unchanged.
     */
    private String username;
    private String weight;
    /**
     * wxheadimg sits beside headimg and avatar as a separate image field; none of the three is
     * derived from another.
     */
    private String wxheadimg;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Setters store the reference they are given without checks, so null or empty strings are kept
     * as they are.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCling_clock() {
        return cling_clock;
    }

    public void setCling_clock(String cling_clock) {
        this.cling_clock = cling_clock;
    }

    public String getCling_config() {
        return cling_config;
    }

    public void setCling_config(String cling_config) {
        this.cling_config = cling_config;
    }

    public String getCling_remind() {
        return cling_remind;
    }

    public void setCling_remind(String cling_remind) {
        this.cling_remind = cling_remind;
    }

    public String getClingemail() {
        return clingemail;
    }

    public void setClingemail(String clingemail) {
        this.clingemail = clingemail;
    }

    public String getClingpwd() {
        return clingpwd;
    }

    public void setClingpwd(String clingpwd) {
        this.clingpwd = clingpwd;
    }

    public String getCombindflag() {
        return combindflag;
    }

    public void setCombindflag(String combindflag) {
        this.combindflag = combindflag;
    }

    public String getErp_address() {
        return erp_address;
    }

    public void setErp_address(String erp_address) {
        this.erp_address = erp_address;
    }

    public String getErp_birthday() {
        return erp_birthday;
    }

    public void setErp_birthday(String erp_birthday) {
        this.erp_birthday = erp_birthday;
    }

    public String getErp_cardid() {
        return erp_cardid;
    }

    public void setErp_cardid(String erp_cardid) {
        this.erp_cardid = erp_cardid;
    }

    public String getErp_cardstate() {
        return erp_cardstate;
    }

    public void setErp_cardstate(String erp_cardstate) {
        this.erp_cardstate = erp_cardstate;
    }

    public String getErp_company() {
        return erp_company;
    }

    public void setErp_company(String erp_company) {
        this.erp_company = erp_company;
    }

    public String getErp_contact() {
        return erp_contact;
    }

    public void setErp_contact(String erp_contact) {
        this.erp_contact = erp_contact;
    }

    public String getErp_height() {
        return erp_height;
    }

    public void setErp_height(String erp_height) {
        this.erp_height = erp_height;
    }

    public String getErp_idcard() {
        return erp_idcard;
    }

    public void setErp_idcard(String erp_idcard) {
        this.erp_idcard = erp_idcard;
    }

    public String getErp_sex() {
        return erp_sex;
    }

    public void setErp_sex(String erp_sex) {
        this.erp_sex = erp_sex;
    }

    public String getErp_telephone() {
        return erp_telephone;
    }

    public void setErp_telephone(String erp_telephone) {
        this.erp_telephone = erp_telephone;
    }

    public String getErp_userid() {
        return erp_userid;
    }

    public void setErp_userid(String erp_userid) {
        this.erp_userid = erp_userid;
    }

    public String getErp_username() {
        return erp_username;
    }

    public void setErp_username(String erp_username) {
        this.erp_username = erp_username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * getId returns the primitive id, so a profile never filled reads as 0, not null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInitscore() {
        return initscore;
    }

    /**
     * setInitscore accepts any int, including negatives; no range is enforced.
     */
    public void setInitscore(int initscore) {
        this.initscore = initscore;
    }

    public int getIs_admin() {
        return is_admin;
    }

    /**
     * setIs_admin stores any int; the class does not restrict it to 0 or 1.
     */
    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPublish_health() {
        return publish_health;
    }

    public void setPublish_health(String publish_health) {
        this.publish_health = publish_health;
    }

    public String getPublish_location() {
        return publish_location;
    }

    public void setPublish_location(String publish_location) {
        this.publish_location = publish_location;
    }

    public String getPublish_sleep() {
        return publish_sleep;
    }

    public void setPublish_sleep(String publish_sleep) {
        this.publish_sleep = publish_sleep;
    }

    public String getPublish_step() {
        return publish_step;
    }

    public void setPublish_step(String publish_step) {
        this.publish_step = publish_step;
    }

    public String getPublish_temp() {
        return publish_temp;
    }

    public void setPublish_temp(String publish_temp) {
        this.publish_temp = publish_temp;
    }

    public String getSkipflag() {
        return skipflag;
    }

    public void setSkipflag(String skipflag) {
        this.skipflag = skipflag;
    }

    public String getStacey() {
        return stacey;
    }

    public void setStacey(String stacey) {
        this.stacey = stacey;
    }

    public String getStep_Length() {
        return step_Length;
    }

    public void setStep_Length(String step_Length) {
        this.step_Length = step_Length;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWxheadimg() {
        return wxheadimg;
    }

    public void setWxheadimg(String wxheadimg) {
        this.wxheadimg = wxheadimg;
    }

}
