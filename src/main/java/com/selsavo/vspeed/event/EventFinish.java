package com.selsavo.vspeed.event;

/**
 * Posted on the EventBus when the user's session ends (logout, account cancelled, password
 * changed): the subscribed screens close.
 */
public class EventFinish {
}
