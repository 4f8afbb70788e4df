/*
 * Runs one HTTP GET in the background and records the outcome in a TaskOutput: a transport result
 * and, after a 200 answer, a parse result, while the parsed JSON is kept in the weather field.
 * onPostExecute, on the main thread, turns these into exactly one listener call, with either an
 * error string resource or the weather object.
 */
package com.selbedex.tasks;

import android.os.AsyncTask;

import com.selbedex.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Asks the weather service for the current weather at a latitude and longitude. The answer is
 * {"cod":"200","name","temp","description","humidity","pressure","wind","sunrise","sunset"}, or
 * {"cod":"404"} for a place that the service does not know.
 */
public class GetWeatherTask extends AsyncTask<Double, Void, TaskOutput> {
    static final String URL_FORMAT = "https://api.weather.example/data/weather?lat=%s&lon=%s";

    public interface Listener {
        void onWeather(JSONObject weather);

        void onError(int messageId);
    }

    private final Listener listener;
    /**
     * parse writes this in the background and onPostExecute reads it; AsyncTask orders the two, so
     * no locking is used.
     */
    private JSONObject weather;

    public GetWeatherTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected TaskOutput doInBackground(Double... latLon) {
        TaskOutput output = new TaskOutput();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    String.format(Locale.US, URL_FORMAT, latLon[0], latLon[1])).openConnection();
            int code = connection.getResponseCode();
            if (code == 429) {
                output.taskResult = TaskResult.TOO_MANY_REQUESTS;
            } else if (code != HttpURLConnection.HTTP_OK) {
                output.taskResult = TaskResult.BAD_RESPONSE;
            } else {
                output.taskResult = TaskResult.SUCCESS;
                output.parseResult = parse(read(connection.getInputStream()));
            }
        } catch (IOException e) {
            output.taskResult = TaskResult.IO_EXCEPTION;
        }
        return output;
    }

    private ParseResult parse(String body) {
        try {
            weather = new JSONObject(body);
            // A body such as {"cod":"404"} is still valid JSON, so it is recognised by its code
            // and not by an exception.
            return "404".equals(weather.optString("cod")) ? ParseResult.CITY_NOT_FOUND : ParseResult.OK;
        } catch (JSONException e) {
            return ParseResult.JSON_EXCEPTION;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // The bytes are decoded once at the end, so a multi-byte character split across two
        // 4096-byte reads stays whole.
        return out.toString("UTF-8");
    }

    @Override
    protected void onPostExecute(TaskOutput output) {
        // Transport results are checked before parse results, which exist only after a 200. A 429
        // gives the too-many-requests message; any other status or an IOException gives the
        // connection message.
        if (output.taskResult == TaskResult.TOO_MANY_REQUESTS) {
            listener.onError(R.string.msg_too_many_requests);
        } else if (output.taskResult != TaskResult.SUCCESS) {
            listener.onError(R.string.msg_connection_not_available);
        } else if (output.parseResult == ParseResult.CITY_NOT_FOUND) {
            listener.onError(R.string.msg_city_not_found);
        } else if (output.parseResult == ParseResult.JSON_EXCEPTION) {
            listener.onError(R.string.msg_err_parsing_json);
        } else {
            listener.onWeather(weather);
        }
    }
}
