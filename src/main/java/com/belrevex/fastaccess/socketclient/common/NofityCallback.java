package com.belrevex.fastaccess.socketclient.common;

import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;

/**
 * 服务端推送充值订单时的回调.
 */
public interface NofityCallback {

	void callback(ChargeOrder chargeOrder);

}
