package com.my.adpoymer.edimob.model.edimob;

/**
 * The advertised app's details shown with an app-download ad (interact 1).
 */
public class AppObject {
    private String appname;
    private String appv;
    private String developer;
    private String privacy;
    private String permission;
    private String permissionUrl;
    private String appdesc;

    public String getAppname() {
        return appname;
    }

    public String getAppv() {
        return appv;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getAppdesc() {
        return appdesc;
    }
}
