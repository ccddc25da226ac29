/*
 * Generic envelope holding a status code, a payload of type T and a message.
 */
package com.renbenix.Camera360Lib.network;

public class BaseResponse<T> {
    public int status;
    public T data;
    public String message;
}
