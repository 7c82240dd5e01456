/*
 * A row of the greenDAO user table. The id is the phone number as a long and is the key used by
 * registration, the profile screen and the saved login. For accounts made in RegisterActivity,
 * password holds the PasswordHash form.
 */
package com.dalvitor.common.data;

public class UserData {
    private Long id;
    /**
     * Compare with PasswordHash.matches, not equals: a random salt makes each hashed value
     * different, even for the same password.
     */
    private String password;
    private String userName;
    private String portrait;
    /**
     * RegisterActivity sets it to 0.
     */
    private int level;
    private String signature;

    public UserData(Long id, String password, String userName, String portrait, int level, String signature) {
        this.id = id;
        this.password = password;
        this.userName = userName;
        this.portrait = portrait;
        this.level = level;
        this.signature = signature;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
