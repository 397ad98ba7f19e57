/*
 * Every call builds a new Pusher; nothing is cached or shared.
 */
package com.evtevia.shopassistant.push.base;

public class PusherFactory {

    public static Pusher create() {
        return new Pusher();
    }
}
