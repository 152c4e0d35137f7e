/*
 * Sends one form body by HTTP POST on a background thread and reports the outcome through a
 * ResponseDispatcher. HttpPoster builds the body and queues this Runnable on its executor. run
 * writes the body and reads the reply on HTTP 200. It hands either the text or an exception to a
 * handler on the context's main looper, then disconnects any opened connection.
 */
package unnamed;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class PostRequest implements Runnable {
    private String url;
    private Context context;
    private StringBuffer body;
    private ResponseCallback callback;

    PostRequest(String url, StringBuffer body, Context context, ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.context = context;
        this.callback = callback;
    }

    public final void run() {
        HttpURLConnection urlConnection = null;

        try {
            urlConnection = (HttpURLConnection)(new URL(this.url)).openConnection();
            urlConnection.setRequestProperty("accept", "*/*");
            urlConnection.setRequestProperty("connection", "Keep-Alive");
            // URL-encoded text is ASCII, so this byte count equals the number of characters the
            // PrintWriter writes.
            urlConnection.setRequestProperty("Content-Length", String.valueOf(this.body.toString().getBytes().length));
            urlConnection.setRequestMethod("POST");
            // Connects within 5 s and waits up to 8 s per read; a timeout throws an IOException
            // that reaches sendError.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(8000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            PrintWriter printWriter = new PrintWriter(urlConnection.getOutputStream());
            printWriter.write(this.body.toString());
            printWriter.flush();
            printWriter.close();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream stream = urlConnection.getInputStream();
                StringBuffer response = new StringBuffer();
                String lineStr = null;

                BufferedReader br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // readLine strips line endings, so a multi-line reply arrives joined without
                // separators.
                while((lineStr = br.readLine()) != null) {
                    response.append(lineStr);
                }

                br.close();
                stream.close();
                ResponseDispatcher dispatcher =  new ResponseDispatcher(this.context, this.callback);
                Message message = Message.obtain();
                message.obj = response.toString();
                // A what of 0 marks success with the response string; sendError uses 1 for
                // failures.
                message.what = 0;
                dispatcher.handler.sendMessage(message);
            } else {
                (new ResponseDispatcher(this.context, this.callback)).sendError(new NetworkErrorException("response err code:" + urlConnection.getResponseCode()));
            }
        } catch (MalformedURLException e) {
            // No error is reported when callback is null.
            if (this.callback != null) {
                new ResponseDispatcher(this.context, this.callback).sendError(e);
            }
        } catch (IOException e) {
            if (this.callback != null) {
                new ResponseDispatcher(this.context, this.callback).sendError(e);
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
    }
}
