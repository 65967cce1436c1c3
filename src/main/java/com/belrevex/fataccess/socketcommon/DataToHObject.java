package com.belrevex.fataccess.socketcommon;

import com.alibaba.fastjson.JSON;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.util.CharsetUtil;

/**
 * 解码HObjectToData写出的帧: 4字节长度(LengthFieldPrepender(4)加在HObjectToData之后) + HObject的JSON.
 */
public class DataToHObject extends LengthFieldBasedFrameDecoder {

	public DataToHObject() {
		super(1024 * 1024, 0, 4, 0, 4);
	}

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer)
			throws Exception {
		ChannelBuffer frame = (ChannelBuffer) super.decode(ctx, channel, buffer);
		if (frame == null) {
			return null;
		}
		return JSON.parseObject(frame.toString(CharsetUtil.UTF_8), HObject.class);
	}

}
