/*
 * Client-side handlers for commands from the socket server, each bound to a Commands value by
 * @Command. A login_success command starts one background thread that writes a heartbeat HObject
 * on the held channel every 30 seconds until it disconnects or the thread is interrupted.
 * error_message disconnects that channel, and charge-order notices go to the callback given at
 * construction.
 */
package com.belrevex.fastaccess.socketclient.services;

import com.alibaba.fastjson.JSON;
import com.belrevex.fastaccess.socketclient.common.HLog;
import com.belrevex.fastaccess.socketclient.common.NofityCallback;
import com.belrevex.fataccess.socketcommon.Command;
import com.belrevex.fataccess.socketcommon.Commands;
import com.belrevex.fataccess.socketcommon.HChannelHolder;
import com.belrevex.fataccess.socketcommon.HObject;
import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;
import com.belrevex.fataccess.socketcommon.vo.ErrorMessage;
import com.belrevex.fataccess.socketcommon.vo.TestData;

import org.jboss.netty.channel.Channel;

public class ClientService {

	/**
	 * Set once the heartbeat thread starts and never cleared here, so later login_success commands
	 * on this instance start no second thread.
	 */
	private boolean startHeart = false;

	private NofityCallback nofityCallback;

	public ClientService(NofityCallback nofityCallback) {
		this.nofityCallback = nofityCallback;
	}

	@Command(Commands.test1)
	public String test(String s) {
		HLog.info(" test()");
		return s;
	}

	@Command(Commands.test2)
	public String test(TestData testData) {
		HLog.info(" heartbeat:" + JSON.toJSONString(testData));
		return "ssssssss";
	}

	@Command(Commands.error_message)
	public String error(ErrorMessage errorMessage) {
		HLog.info(" error_message" + errorMessage.getCode() + ","
				+ errorMessage.getMessage());

		HChannelHolder.get().getChannel().disconnect();

		return "ssssssss";
	}

	@Command(Commands.login_success)
	public String login_success(String s) {
		HLog.info("client login success,uid:" + s);

		startHeart();
		return "ssssssss";
	}

	/**
	 * Synchronized so two concurrent calls cannot both see false and start two threads.
	 */
	private synchronized void startHeart() {
		if (startHeart == false) {
			startHeart = true;
			// Captured once, so the thread keeps writing to this channel even if the holder later
			// returns another one.
			final Channel channel = HChannelHolder.get().getChannel();

			// Sends a heartbeat every 30 seconds while the channel stays connected
			Thread thead = new Thread(new Runnable() {

				@Override
				public void run() {
					while (true) {

						if (channel.isConnected()) {
							try {
								HObject hObject = new HObject();
								hObject.setCommondId(Commands.test.getId());
								hObject.setValue("heartbeat");
								channel.write(hObject);
							} finally {
								// Sleeping in finally means the 30-second pause happens even when
								// write throws, after which that exception ends the thread.
								try {
									Thread.sleep(30000);
								} catch (InterruptedException e) {
									HLog.info("heart stop");
									break;
								}
							}
						} else {
							break;
						}

					}

				}
			});

			thead.setName("test_ok_thread");
			thead.start();
		}
	}

	@Command(Commands.nofity_client_charge_order)
	public void nofity_client_charge_order(ChargeOrder order) {
		nofityCallback.callback(order);
	}
}
