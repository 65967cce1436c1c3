package com.belrevex.open.fastaccess.channel.impl.fuyu;

import com.melretec.MelretecApplication;

/**
 * 繼承applcation
 */
public class FUYUApplication extends MelretecApplication {
}
