/*
 * Netty encoder that turns any outbound message into its JSON text, encoded as UTF-8 bytes and
 * wrapped in a ChannelBuffer without copying.
 */
package com.belrevex.fataccess.socketcommon;

import com.alibaba.fastjson.JSON;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class HObjectToData extends OneToOneEncoder {

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg)
			throws Exception {


		return  ChannelBuffers.wrappedBuffer(JSON.toJSONString(msg).getBytes("utf-8"));
	}

}
