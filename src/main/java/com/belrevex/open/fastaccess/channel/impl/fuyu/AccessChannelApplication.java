/*
 * Reports the application as channel-inherited only when it is a FUYUApplication instance or a
 * subclass of it.
 */
package com.belrevex.open.fastaccess.channel.impl.fuyu;

import android.app.Application;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;

public class AccessChannelApplication extends AbstractApplicationImpl {

    @Override
    public boolean isInheritedChannelApplication(Application application) {

        return application instanceof FUYUApplication;
    }

}
