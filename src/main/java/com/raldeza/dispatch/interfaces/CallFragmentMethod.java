/*
 * Lets a caller trigger one no-argument action on any implementer.
 */
package com.raldeza.dispatch.interfaces;

public interface CallFragmentMethod {

    void method();

}
