/*
 * Declares an empty class with no fields or methods.
 */
package com.raldeza.dispatch.pojomodels;

public class ResponseDriverHere {
}
