package com.raldeza.dispatch;

import android.widget.EditText;

/**
 * Input checks for the login and comment forms.
 */
public class Validation {

    public Validation() {
    }

    /**
     * True when the field holds text (blanks alone do not count).
     */
    public boolean hasText(EditText editText) {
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
