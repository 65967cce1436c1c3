package com.sdk.tysdk.event;

public class NoSelectEvent {
}
