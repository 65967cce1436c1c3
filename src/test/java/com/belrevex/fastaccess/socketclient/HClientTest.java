package com.belrevex.fastaccess.socketclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrevex.fastaccess.socketclient.services.ClientService;
import com.belrevex.fataccess.socketcommon.Commands;
import com.belrevex.fataccess.socketcommon.DataToHObject;
import com.belrevex.fataccess.socketcommon.HObject;
import com.belrevex.fataccess.socketcommon.HObjectToData;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.jboss.netty.handler.codec.embedder.EncoderEmbedder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;
import org.junit.Test;

/** The rules the pushed pay result rests on (the job itself: channel.ServicesTest). */
public class HClientTest {

	// 4-byte length + JSON of HObject; a frame split across reads is put back together.
	@Test
	public void framesRoundTrip() {
		EncoderEmbedder<ChannelBuffer> encoder = new EncoderEmbedder<ChannelBuffer>(
				new LengthFieldPrepender(4), new HObjectToData());
		HObject hObject = new HObject();
		hObject.setCommondId(Commands.login_success.getId());
		hObject.setValue("42");
		encoder.offer(hObject);
		encoder.offer(hObject);
		ChannelBuffer bytes = ChannelBuffers.wrappedBuffer(encoder.poll(), encoder.poll());
		assertEquals(bytes.getInt(0), "{\"commondId\":20005,\"value\":\"42\"}".length());

		DecoderEmbedder<HObject> decoder = new DecoderEmbedder<HObject>(new DataToHObject());
		decoder.offer(bytes.slice(0, 3));
		decoder.offer(bytes.slice(3, bytes.readableBytes() - 3));
		for (int i = 0; i < 2; i++) {
			HObject got = decoder.poll();
			assertEquals(Commands.login_success.getId(), got.getCommondId());
			assertEquals("42", got.getValue());
		}
	}

	@Test
	public void unknownCommandIsIgnored() throws Exception {
		final boolean[] called = {false};
		HObject hObject = new HObject();
		hObject.setCommondId(99999);
		hObject.setValue("x");
		HClient.dispatch(new ClientService(chargeOrder -> called[0] = true), hObject);
		assertFalse(called[0]);
	}

}
