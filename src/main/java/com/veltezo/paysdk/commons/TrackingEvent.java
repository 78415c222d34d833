package com.veltezo.paysdk.commons;

/**
 * 埋点事件的常量。
 */
public class TrackingEvent {

    /**
     * 埋点的动作，与 commons.TrackAction 是同一组常量。
     */
    public static class TrackAction extends com.veltezo.paysdk.commons.TrackAction {
    }
}
