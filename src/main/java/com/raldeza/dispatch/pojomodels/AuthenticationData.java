/*
 * Request object carrying a Token and user details; Logout and PullStormList both send it.
 */
package com.raldeza.dispatch.pojomodels;

public class AuthenticationData {
    /**
     * The accessors do no validation, so any field left unset goes out as null.
     */
    private String Token;
    private String Name;
    private String RoleName;
    private String CrewType;
    private String Platform;



    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getCrewType() {
        return CrewType;
    }

    public void setCrewType(String crewType) {
        CrewType = crewType;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
