/*
 * User plugin contract covering login, logout, role data submission and exit.
 */
package com.melretec;

public interface IMelretecUser {

    int PLUGIN_TYPE = 1;

    void login();

    void logout();

    void submitExtraData(MelretecRoleData roleData);

    boolean isHasExitDialog();

    void exit();

}
