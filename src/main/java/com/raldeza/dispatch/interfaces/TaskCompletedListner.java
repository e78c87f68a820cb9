/*
 * Joins Success, Error and ExceptionInterface into one listener. Error here is this package's
 * interface, since java.lang.Error is a class.
 */
package com.raldeza.dispatch.interfaces;

public interface TaskCompletedListner<T> extends Success<T>, Error, ExceptionInterface {
}
