/*
 * Holds the action name recorded with a click tracking event.
 */
package com.veltezo.paysdk.commons;

/**
 * 埋点的动作。
 */
public class TrackAction {

    public static final String CLICK = "click";
}
