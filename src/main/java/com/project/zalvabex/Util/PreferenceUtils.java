/*
 * Process-wide access point for the stored login token and profile fields, built on
 * BasePreference. Every setter writes its key through the inherited setString or setBoolean. Apart
 * from the token and the member string, it also copies the value into the matching field on
 * App.getApp(), so the in-memory profile follows the stored one. Getters read only from storage.
 * Callers that change the profile must go through these setters, or App and storage will disagree.
 */
package com.project.zalvabex.Util;

import android.content.Context;

import com.project.zalvabex.App;

public class PreferenceUtils extends BasePreference {
    private static PreferenceUtils preferenceUtils;

    private PreferenceUtils(Context context) {
        super(context);
    }

    /**
     * Created on first call with the application context from App.getInstance(). The synchronized
     * modifier keeps concurrent first calls from building two instances.
     */
    public synchronized static PreferenceUtils getInstance() {
        if (preferenceUtils == null) {

            preferenceUtils = new PreferenceUtils(App.getInstance());
        }

        return preferenceUtils;
    }

    /**
     * Storage key names. Renaming one means values already saved under the old key are no longer
     * found.
     */
    private String TOKEN = "token";
    private String MEMBERINFOSTR = "memberinfostr";
    private String USERNAME = "userName";
    private String PROFILEPICTURE = "profilePicture";
    private String EMAIL = "email";
    private String GENDER = "gender";
    private String BIRTHDATE = "birthDate";
    private String EDUCATION = "education";
    private String PROFILEDESC = "profileDesc";
    private String CAREER = "career";
    private String ISANCHOR = "isAnchor";
    private String ISPASSWORD = "isPassWord";


    /**
     * Stored only, not copied to App.
     */
    public void setToken(String token) {
        setString(TOKEN, token);
    }

    public String getToken() {
        return getString(TOKEN);
    }

    /**
     * Stored only, not copied to App.
     */
    public void setMemberStr(String memberStr) {
        setString(MEMBERINFOSTR, memberStr);
    }

    public String getMemberStr() {
        return getString(MEMBERINFOSTR);
    }

    public void setUserName(String userName) {
        setString(USERNAME, userName);
        App.getApp().setUserName(userName);
    }

    public String getUserName() {
        return getString(USERNAME);
    }

    public void setPic(String pic) {
        setString(PROFILEPICTURE, pic);
        App.getApp().setPic(pic);
    }

    public String getPic() {
        return getString(PROFILEPICTURE);
    }

    public void setEmail(String email) {
        setString(EMAIL, email);
        App.getApp().setEmail(email);
    }
    public String getEmail(){
        return getString(EMAIL);
    }
    public void setGender(String gender) {
        setString(GENDER, gender);
        App.getApp().setGender(gender);

    }
    public String getGender(){
        return getString(GENDER);
    }

    public void setBirthdate(String birthdate) {
        setString(BIRTHDATE, birthdate);
        App.getApp().setBirthDate(birthdate);
    }
    public String getBirthdate(){
        return getString(BIRTHDATE);
    }
    public void setEducation(String education) {
        setString(EDUCATION, education);
        App.getApp().setEducation(education);
    }
    public String getEducation(){
        return getString(EDUCATION);
    }
    public void setProfiledesc(String profiledesc) {
        setString(PROFILEDESC, profiledesc);
        App.getApp().setProfileDesc(profiledesc);
    }
    public String getProfiledesc(){
        return getString(PROFILEDESC);
    }
    public void setCareer(String career) {
        setString(CAREER, career);
        App.getApp().setCareer(career);
    }
    public String getCareer(){
        return getString(CAREER);
    }
    public void setIsanchor(boolean isanchor) {
        setBoolean(ISANCHOR, isanchor);
        App.getApp().setIsAnchor(isanchor);
    }
    /**
     * Returns whatever getBoolean yields for a key that was never written.
     */
    public boolean isAnchor(){
        return getBoolean(ISANCHOR);
    }
    public void setIspassword(boolean ispassword) {
        setBoolean(ISPASSWORD, ispassword);
        App.getApp().setisPassWord(ispassword);
    }
    public boolean isPassword(){
        return getBoolean(ISPASSWORD);
    }
}
