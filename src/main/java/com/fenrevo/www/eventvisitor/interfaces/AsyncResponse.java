/*
 * Callback interface delivering an untyped result; receivers must cast output themselves.
 */
package com.fenrevo.www.eventvisitor.interfaces;

public interface AsyncResponse {
    void processFinish(Object output);
}
