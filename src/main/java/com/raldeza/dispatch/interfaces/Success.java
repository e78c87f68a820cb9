/*
 * Generic success hook that hands results over as a List of T, never as a single object.
 */
package com.raldeza.dispatch.interfaces;

import java.util.List;

public interface Success<T> {
    public void onSuccess(List<T> list);


}
