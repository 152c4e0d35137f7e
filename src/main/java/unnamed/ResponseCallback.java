package unnamed;

/**
 * Hears the outcome of an HttpPoster request on the main thread.
 */
public interface ResponseCallback {
    void onSuccess(String response);

    void onError(Exception error);
}
