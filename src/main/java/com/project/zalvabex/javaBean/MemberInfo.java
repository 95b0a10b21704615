/*
 * The member profile of persons/info: name, avatar, contact and personal fields, and whether the
 * member is an anchor and has set a password. birthDate is a millisecond count as text.
 */
package com.project.zalvabex.javaBean;

/**
 * Flat holder of one member's profile with no nesting. Every field is a plain value that its
 * setter stores and its getter returns unchanged, and nothing is checked, so empty or null values
 * pass straight through.
 */
public class MemberInfo {
    private String userName;
    private String profilePicture;
    private String email;
    private String gender;
    /**
     * Needs Long.parseLong before it can become a date; for example, "0" is the epoch start, and a
     * null or empty value makes that call throw.
     */
    private String birthDate;
    private String education;
    private String profileDesc;
    private String career;
    /**
     * Both this flag and isPassWord start false, so an answer missing them reads as not an anchor
     * and no password set.
     */
    private boolean isAnchor;
    private boolean isPassWord;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfileDesc() {
        return profileDesc;
    }

    public void setProfileDesc(String profileDesc) {
        this.profileDesc = profileDesc;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public boolean isIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public boolean isIsPassWord() {
        return isPassWord;
    }

    public void setIsPassWord(boolean isPassWord) {
        this.isPassWord = isPassWord;
    }
}
