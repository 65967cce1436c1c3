package com.belrevex.open.fastaccess.channel.util;

/**
 * Contract for a loading indicator that can be shown and hidden.
 */
public interface Loadding {
    public void show();

    public void hidden();
}
