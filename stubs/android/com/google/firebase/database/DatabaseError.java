// Stand-in for firebase-database's DatabaseError.
package com.google.firebase.database;

/**
 * Unlike Firebase's DatabaseError, this stub carries only a message, with no error code or
 * details.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
