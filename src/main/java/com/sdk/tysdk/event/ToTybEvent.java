package com.sdk.tysdk.event;

public class ToTybEvent {
}
