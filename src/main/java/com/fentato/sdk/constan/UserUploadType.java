package com.fentato.sdk.constan;

/**
 * 角色数据上报的时机
 */
public enum UserUploadType {
    CREATE_ROLE, JOIN_SERVER, UPGRADE, EXIT
}
