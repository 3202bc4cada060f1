package com.selsavo.vspeed.event;

/**
 * Posted on the EventBus when today's class is known or a check-in succeeded: the check-in
 * statistics reload.
 */
public class EventQRStat {
}
