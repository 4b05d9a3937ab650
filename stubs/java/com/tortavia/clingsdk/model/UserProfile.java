/*
 * Stand-in for the Cling wristband SDK (not served here): the profile of the band's cloud account.
 */
package com.tortavia.clingsdk.model;

public class UserProfile {

    /** "yyyy-MM-dd" */
    public String mBirthday;
    /** 0 male, 1 female */
    public int mGender;
    /** cm */
    public float mMemberHight;
    /** kg */
    public float mMemberWeight;
    /** cm */
    public float mStepLength;
    public String mCareer;
    public String mIndustry;
    public String mMemberEmail;
    public int mMemberId;
}
