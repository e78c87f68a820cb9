package com.raldeza.dispatch;

import android.widget.EditText;

/**
 * Input checks for the login and comment forms.
 */
public class Validation {

    public Validation() {
    }

    /**
     * Despite the name, returns true when the field HOLDS text (blanks alone do not count). Both
     * callers, LoginActivity and AddCommentFragment, treat true as "filled in".
     */
    public boolean isEmpty(EditText editText) {
        return editText != null && editText.getText() != null
                && editText.getText().toString().trim().length() > 0;
    }

    /**
     * Any non-blank password is accepted; the server decides whether it is right.
     */
    public boolean isValidPassword(String password) {
        return password != null && password.trim().length() > 0;
    }
}
