/*
 * Single-method callback that receives the maintenance notice text.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 维护公告
 */
public interface OnMaintenanceCallback {
    void onMaintenance(String message);
}
