package com.belrevex.fastaccess.socketclient;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.belrevex.fastaccess.socketclient.common.HLog;
import com.belrevex.fastaccess.socketclient.common.NofityCallback;
import com.belrevex.fastaccess.socketclient.services.ClientService;
import com.belrevex.fataccess.socketcommon.Command;
import com.belrevex.fataccess.socketcommon.Commands;
import com.belrevex.fataccess.socketcommon.DataToHObject;
import com.belrevex.fataccess.socketcommon.HChannelHolder;
import com.belrevex.fataccess.socketcommon.HObject;
import com.belrevex.fataccess.socketcommon.HObjectToData;
import com.belrevex.fataccess.socketcommon.vo.LoginData;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 接收服务端推送充值结果的客户端: 连接后用LoginData登录,
 * 收到的HObject按命令分发给ClientService的@Command方法; 断开后每intervalMs重连, 直到stop().
 */
public class HClient {

	private static final Map<Commands, Method> methods = new HashMap<Commands, Method>();

	static {
		for (Method method : ClientService.class.getMethods()) {
			Command command = method.getAnnotation(Command.class);
			if (command != null) {
				methods.put(command.value(), method);
			}
		}
	}

	private final String host;

	private final int port;

	private final LoginData loginData;

	private final long intervalMs;

	private final NofityCallback nofityCallback;

	private ClientBootstrap bootstrap;

	private volatile Channel channel;

	private volatile boolean stop = false;

	public HClient(String host, int port, LoginData loginData, long intervalMs,
			NofityCallback nofityCallback) {
		this.host = host;
		this.port = port;
		this.loginData = loginData;
		this.intervalMs = intervalMs;
		this.nofityCallback = nofityCallback;
	}

	public void doInit() {
		bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
				Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
		bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
			@Override
			public ChannelPipeline getPipeline() throws Exception {
				return Channels.pipeline(new DataToHObject(), new LengthFieldPrepender(4),
						new HObjectToData(), new ClientHandler(new ClientService(nofityCallback)));
			}
		});
	}

	/**
	 * 连接并保持连接, 直到stop()才返回.
	 */
	public void connect() {
		while (!stop) {
			ChannelFuture future = bootstrap.connect(new InetSocketAddress(host, port))
					.awaitUninterruptibly();
			if (future.isSuccess()) {
				channel = future.getChannel();
				if (stop) {
					channel.close();
				}
				channel.getCloseFuture().awaitUninterruptibly();
				HLog.info("disconnected " + host + ":" + port);
			} else {
				HLog.info("connect failed " + host + ":" + port + "," + future.getCause());
			}
			synchronized (this) {
				if (!stop) {
					try {
						wait(intervalMs);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		}
		bootstrap.releaseExternalResources();
	}

	public synchronized void stop() {
		stop = true;
		if (channel != null) {
			channel.close();
		}
		notifyAll();
	}

	public boolean isStop() {
		return stop;
	}

	public LoginData getLoginData() {
		return loginData;
	}

	static void dispatch(ClientService service, HObject hObject) throws Exception {
		Commands command = Commands.convertTo(hObject.getCommondId());
		Method method = command == null ? null : methods.get(command);
		if (method == null) {
			HLog.info("unknown command:" + hObject.getCommondId());
			return;
		}
		method.invoke(service, TypeUtils.cast(hObject.getValue(), method.getParameterTypes()[0],
				ParserConfig.getGlobalInstance()));
	}

	private class ClientHandler extends SimpleChannelUpstreamHandler {

		private final ClientService service;

		ClientHandler(ClientService service) {
			this.service = service;
		}

		@Override
		public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
			HChannelHolder.get().setChannel(e.getChannel());
			HObject hObject = new HObject();
			hObject.setCommondId(Commands.login.getId());
			hObject.setValue(loginData);
			e.getChannel().write(hObject);
		}

		@Override
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
			dispatch(service, (HObject) e.getMessage());
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
			HLog.info("exception:" + e.getCause());
		}
	}

}
