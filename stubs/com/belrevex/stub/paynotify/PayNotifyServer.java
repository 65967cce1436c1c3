/*
 * Stand-in for the FastAccess pay-notify socket server (Netty 3): the host:port that initConfig gives as
 * "clientNotifyServer", to which HClient connects to get server-pushed pay results.
 * Listens on 127.0.0.1 only. Frames as HClient's: 4-byte length + JSON of HObject (DataToHObject / HObjectToData).
 * Accepts any login, answers login_success with the uid and heartbeats (test) with test2; pushes a charge order
 * or an error message only when its caller asks.
 */
package com.belrevex.stub.paynotify;

import com.alibaba.fastjson.util.TypeUtils;
import com.belrevex.fataccess.socketcommon.Commands;
import com.belrevex.fataccess.socketcommon.DataToHObject;
import com.belrevex.fataccess.socketcommon.HObject;
import com.belrevex.fataccess.socketcommon.HObjectToData;
import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;
import com.belrevex.fataccess.socketcommon.vo.ErrorMessage;
import com.belrevex.fataccess.socketcommon.vo.LoginData;
import com.belrevex.fataccess.socketcommon.vo.TestData;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class PayNotifyServer {

	private ServerBootstrap bootstrap;

	private Channel serverChannel;

	private volatile Channel client;

	private volatile LoginData loginData;

	private volatile int heartbeats;

	/** Starts listening on 127.0.0.1:port (0 = a free port); returns the port. */
	public int start(int port) {
		bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
				Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
		bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
			@Override
			public ChannelPipeline getPipeline() {
				return Channels.pipeline(new DataToHObject(), new LengthFieldPrepender(4),
						new HObjectToData(), new Handler());
			}
		});
		serverChannel = bootstrap.bind(new InetSocketAddress("127.0.0.1", port));
		return ((InetSocketAddress) serverChannel.getLocalAddress()).getPort();
	}

	/** The LoginData of the logged-in client, or null. */
	public LoginData getLoginData() {
		return loginData;
	}

	/** How many heartbeats (test) the client has sent. */
	public int getHeartbeats() {
		return heartbeats;
	}

	/** Whether the logged-in client is still connected. */
	public boolean isClientConnected() {
		return client != null && client.isConnected();
	}

	/** Pushes nofity_client_charge_order to the logged-in client. */
	public void pushChargeOrder(ChargeOrder order) {
		send(Commands.nofity_client_charge_order, order);
	}

	/** Sends error_message to the logged-in client (the client then disconnects). */
	public void sendErrorMessage(int code, String message) {
		ErrorMessage errorMessage = new ErrorMessage();
		errorMessage.setCode(code);
		errorMessage.setMessage(message);
		send(Commands.error_message, errorMessage);
	}

	public void stop() {
		serverChannel.close().awaitUninterruptibly();
		if (client != null) {
			client.close().awaitUninterruptibly();
		}
		bootstrap.releaseExternalResources();
	}

	private void send(Commands command, Object value) {
		HObject hObject = new HObject();
		hObject.setCommondId(command.getId());
		hObject.setValue(value);
		client.write(hObject).awaitUninterruptibly();
	}

	private class Handler extends SimpleChannelUpstreamHandler {

		@Override
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
			HObject hObject = (HObject) e.getMessage();
			Commands command = Commands.convertTo(hObject.getCommondId());
			if (command == Commands.login) {
				loginData = TypeUtils.castToJavaBean(hObject.getValue(), LoginData.class);
				client = e.getChannel();
				System.out.println("[PayNotifyServer] login uid:" + loginData.getUid());
				HObject reply = new HObject();
				reply.setCommondId(Commands.login_success.getId());
				reply.setValue(String.valueOf(loginData.getUid()));
				e.getChannel().write(reply);
			} else if (command == Commands.test) {
				heartbeats++;
				TestData testData = new TestData();
				testData.setContext(String.valueOf(hObject.getValue()));
				testData.setUid(loginData == null ? null : loginData.getUid());
				HObject reply = new HObject();
				reply.setCommondId(Commands.test2.getId());
				reply.setValue(testData);
				e.getChannel().write(reply);
			} else {
				System.out.println("[PayNotifyServer] ignored command:" + hObject.getCommondId());
			}
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
			e.getChannel().close();
		}
	}

	public static void main(String[] args) {
		int port = new PayNotifyServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[PayNotifyServer] listening on 127.0.0.1:" + port);
	}

}
