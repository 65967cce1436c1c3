package com.belrevex.open.fastaccess.channel.push.model;

public class LocalMessage {
}
