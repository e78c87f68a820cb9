package com.raldeza.dispatch.pojomodels;

/**
 * Type of CommentMessage.Messages; the app reads nothing from it.
 */
public class Messages {
}
