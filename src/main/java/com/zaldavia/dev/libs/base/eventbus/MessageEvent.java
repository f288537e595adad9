package com.zaldavia.dev.libs.base.eventbus;

/**
 * EventBus消息: a message name and an optional payload.
 */
public class MessageEvent {
    private String message;
    private Object object;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
