/*
 * Lets a task report results or an error message back to its caller.
 */
package us.renbenix.cc.service;

public interface ITaskCallback {
    public void onResponse(Object... param);
    public void onError(String msg);
}
