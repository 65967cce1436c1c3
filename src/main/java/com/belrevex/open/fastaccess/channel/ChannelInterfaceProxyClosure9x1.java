package com.belrevex.open.fastaccess.channel;

import java.util.ArrayList;

class ChannelInterfaceProxyClosure9x1 extends ArrayList<String> {
    final ChannelInterfaceProxy$9 outer;

    ChannelInterfaceProxyClosure9x1(ChannelInterfaceProxy$9 outer) {
        this.outer = outer;
        this.add(this.outer.SYSTEM_HOME_KEY);
        this.add(this.outer.SYSTEM_LOCK);
    }
}
