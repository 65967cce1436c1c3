package com.belrevex.stub.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the stand-in native game engine (stubs/jni/engine.c) received through JniHelper's native methods,
 * one line per call: "method [java thread name] text".
 */
public class EngineRecorder {
    private static final List<String> lines = new ArrayList<>();

    public static synchronized void record(String method, String text) {
        lines.add(method + " [" + Thread.currentThread().getName() + "] " + text);
    }

    public static synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    public static synchronized void clear() {
        lines.clear();
    }
}
