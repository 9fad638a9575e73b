/*
 * Carries optional store details as a Serializable value: two picture lists, three free-text
 * answers, and a legal-person name and phone, all held as strings. Most setters assign directly.
 * The two legal-person setters skip null or empty input, so an earlier value survives.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.req;

import android.text.TextUtils;

import java.io.Serializable;

public class CustomerOption implements Serializable{
    /**
     * The array reference is stored and returned as is, so changing an element of the passed
     * array, or of a getter's result, also changes what this object holds.
     */
    private String[] outdoorPicList;//店外门头照片
    private String[] indoorPicList;//店内全景照片
    private String supportMP;//是否支持微信支付宝
    private String usingPssOrFS;//现有主机型号或收银系统名称品牌
    private String softwareNameBrand;//主机型号或收银系统名称品牌
    private String juridicalPerson;//law_person
    private String juridicalPersonTel;//law_tel

    public String[] getOutdoorPicList() {
        return outdoorPicList;
    }

    public String[] getIndoorPicList() {
        return indoorPicList;
    }

    public String getSupportMP() {
        return supportMP;
    }

    public String getUsingPssOrFS() {
        return usingPssOrFS;
    }

    public String getSoftwareNameBrand() {
        return softwareNameBrand;
    }

    public String getJuridicalPerson() {
        return juridicalPerson;
    }

    public String getJuridicalPersonTel() {
        return juridicalPersonTel;
    }

    public void setOutdoorPicList(String[] outdoorPicList) {
        this.outdoorPicList = outdoorPicList;
    }

    public void setIndoorPicList(String[] indoorPicList) {
        this.indoorPicList = indoorPicList;
    }

    public void setSupportMP(String supportMP) {
        this.supportMP = supportMP;
    }

    public void setUsingPssOrFS(String usingPssOrFS) {
        this.usingPssOrFS = usingPssOrFS;
    }

    public void setSoftwareNameBrand(String softwareNameBrand) {
        this.softwareNameBrand = softwareNameBrand;
    }

    /**
     * TextUtils.isEmpty is true for null and for length zero, so setJuridicalPerson("A") followed
     * by setJuridicalPerson("") leaves "A". This setter cannot clear the field back to null;
     * setJuridicalPersonTel below behaves the same way.
     */
    public void setJuridicalPerson(String juridicalPerson) {
        if (!TextUtils.isEmpty(juridicalPerson)) {//是否有值判断添加
            this.juridicalPerson = juridicalPerson;
        }
    }

    public void setJuridicalPersonTel(String juridicalPersonTel) {
        if (!TextUtils.isEmpty(juridicalPersonTel)) {//是否有值判断添加
            this.juridicalPersonTel = juridicalPersonTel;
        }
    }
}
