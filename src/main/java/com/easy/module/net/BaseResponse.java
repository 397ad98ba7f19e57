/*
 * Gson fills error and message from the JSON body; a missing error field stays 0, which RxUtils
 * treats as success.
 */
package com.easy.module.net;

/**
 * The envelope of every backend answer: error 0 means success, any other value comes with a
 * message.
 */
public class BaseResponse {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
