package com.sdk.tysdk.event;

public class SwitchUserEvent {
}
