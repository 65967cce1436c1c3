package com.belrevex.fataccess.socketcommon;

import org.jboss.netty.channel.Channel;

/**
 * 保存客户端当前连接的Channel.
 */
public class HChannelHolder {

	private static final HChannelHolder instance = new HChannelHolder();

	private volatile Channel channel;

	public static HChannelHolder get() {
		return instance;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

}
