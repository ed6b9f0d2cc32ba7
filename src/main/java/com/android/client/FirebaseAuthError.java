package com.android.client;

import com.google.firebase.auth.FirebaseAuthException;

/**
 * Sign-in errors by the error code Firebase Auth reports, each with a description for the player.
 */
public enum FirebaseAuthError {
    ERROR_INVALID_EMAIL("That is not an email address."),
    ERROR_USER_NOT_FOUND("No account has this email address."),
    ERROR_REQUIRES_RECENT_LOGIN("Sign in again first."),
    ERROR_UNKNOWN("Sign-in failed.");

    private final String description;

    FirebaseAuthError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** The error named by the exception's code; any other exception or code is ERROR_UNKNOWN. */
    public static FirebaseAuthError fromException(Exception exception) {
        if (exception instanceof FirebaseAuthException) {
            String code = ((FirebaseAuthException) exception).getErrorCode();
            for (FirebaseAuthError error : values()) {
                if (error.name().equals(code)) {
                    return error;
                }
            }
        }
        return ERROR_UNKNOWN;
    }
}
