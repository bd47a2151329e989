package com.ralvevo.dev.voice.recoder.free;

import com.squareup.otto.Bus;

/** The one event bus of the app. */
public class AppGlobalBus {

    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }
}
