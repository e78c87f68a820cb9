/*
 * Task-completion callback typed to deliver a CommentMessage result.
 */
package com.raldeza.dispatch.interfaces;

import com.raldeza.dispatch.pojomodels.CommentMessage;

public interface GetMessageFromPush extends TaskCompletedListner<CommentMessage> {
}
