/*
 * Immutable value holding a button type and optional text. The one-argument constructor leaves
 * data null, so a receiver should read getData only for types that carry text.
 */
package com.example.bitcoiner.printchicken.net;

/**
 * Event posted on EventBus from the bottom popups to the screen that opened them. The type says
 * which button was pressed (1 report, 2/4 camera, 3/5 gallery, ...); type 12 also carries text.
 */
public class ClassEvent {

    private final int type;
    private final String data;

    public ClassEvent(int type) {
        this(type, null);
    }

    public ClassEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
