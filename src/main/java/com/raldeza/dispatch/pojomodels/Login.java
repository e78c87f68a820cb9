package com.raldeza.dispatch.pojomodels;

/**
 * Request for user_authentication; also the reply type of Logout, whose Data is not read.
 */
public class Login {
    private String UserName;
    private String Password;
    private String Platform;
    private String DeviceId;

    public Login(String userName, String password, String platform, String deviceId) {
        UserName = userName;
        Password = password;
        Platform = platform;
        DeviceId = deviceId;
    }
}
