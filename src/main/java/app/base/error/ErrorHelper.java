/*
 * Turns a failed request's Throwable into a message for the user: refused connections, timeouts,
 * HTTP error statuses and unreadable JSON each get a fixed text, and anything else gives its own
 * message.
 */
package app.base.error;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Readable text for a failed request.
 */
public class ErrorHelper {

    public static String getErrorMessage(Throwable e) {
        if (e instanceof ConnectException) {
            return "Cannot connect to the server";
        }
        if (e instanceof SocketTimeoutException) {
            return "The server did not answer in time";
        }
        if (e instanceof HttpException) {
            // The status code is appended, e.g. a 404 answer gives "Server error 404".
            return "Server error " + ((HttpException) e).code();
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return "The server's answer could not be read";
        }
        return e.getMessage();
    }
}
