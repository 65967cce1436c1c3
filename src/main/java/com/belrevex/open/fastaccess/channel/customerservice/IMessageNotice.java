/*
 * Listener that receives android Message notices; defines Message_Not_Read as 0.
 */
package com.belrevex.open.fastaccess.channel.customerservice;

import android.os.Message;

public interface IMessageNotice {

    public static final int Message_Not_Read = 0;

    public void notice(Message message);

}
