package com.raldeza.dispatch.pojomodels;

/**
 * The body of a reply whose Result is not Success. ErrorCode 100 means the session is over.
 */
public class GetError {
    private String Result;
    private int ErrorCode;
    private String ErrorMessage;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
