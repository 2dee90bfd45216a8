/*
 * Holds one account's identity, credentials, login method, real-name and age status, and token,
 * and lets it travel between Android components as a Parcelable. writeToParcel flattens the eight
 * fields in a fixed order. CREATOR rebuilds a new instance by reading them back in that same order
 * through the setters, so both sides share one layout. The static constants list the login methods
 * that loginType can hold.
 */
package com.belrevex.access.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    /**
     * 游客登录
     */
    public static int GUEST = 0;
    /**
     * 手机号登录
     */
    public static int PHONE = 1;
    /**
     * 用户名登录
     */
    public static int USER = 2;

    /**
     * QQ登录
     */
    public static int QQ = 3;

    /**
     * 微信登录
     */
    public static int WX = 4;
    /**
     * Fields are written and read in declaration order, uid first and token last; a new field must
     * go at the same position in both writeToParcel and CREATOR.
     */
    private String uid;
    private String account;
    private String password;
    /**
     * Plain int with no range check here; the constants above run from 0 for guest to 4.
     */
    private int loginType;
    private boolean isRealName;
    private int age;
    private boolean isAdult;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public void setRealName(boolean realName) {
        isRealName = realName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
               "uid='" + uid + '\'' +
               ", account='" + account + '\'' +
               ", password='" + password + '\'' +
               ", loginType=" + loginType +
               ", isRealName=" + isRealName +
               ", age=" + age +
               ", isAdult=" + isAdult +
               ", token='" + token + '\'' +
               '}';
    }

    /**
     * Unmarshals by reading in writeToParcel's exact order; any mismatch shifts every later value
     * into the wrong field.
     */
    public static final Parcelable.Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel parcel) {
            AccountInfo info = new AccountInfo();
            info.setUid(parcel.readString());
            info.setAccount(parcel.readString());
            info.setPassword(parcel.readString());
            info.setLoginType(parcel.readInt());
            // The flag was written as a byte of 1 or 0, and nonzero reads back as true.
            info.setRealName(parcel.readBoolean());
            info.setAge(parcel.readInt());
            info.setAdult(parcel.readBoolean());
            info.setToken(parcel.readString());
            return info;
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(uid);
        parcel.writeString(account);
        parcel.writeString(password);
        parcel.writeInt(loginType);
        // Encodes the flag as 1 for true and 0 for false.
        parcel.writeByte((byte) (isRealName ? 1 : 0));
        parcel.writeInt(age);
        parcel.writeByte((byte) (isAdult ? 1 : 0));
        parcel.writeString(token);
    }
}
