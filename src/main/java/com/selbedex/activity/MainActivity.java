/*
 * Shows the current weather. onCreate puts the default city name and coordinates in place,
 * switches to the device's last known position when there is one, and starts GetWeatherTask with
 * this screen as its listener. The task later calls back either onWeather, which fills in the name
 * and the day's values, or onError, which shows a toast and leaves the default city name.
 */
package com.selbedex.activity;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.selbedex.Constants;
import com.selbedex.R;
import com.selbedex.constants.BaseActivity;
import com.selbedex.tasks.GetWeatherTask;

import org.json.JSONObject;

/**
 * Weather report: the current weather at the device's last known location, or at the default
 * place when there is none.
 */
public class MainActivity extends BaseActivity implements GetWeatherTask.Listener {
    TextView city_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_txt)).setText(getString(R.string.weather_information));
        city_name = (TextView) findViewById(R.id.city_name);
        city_name.setText(Constants.DEFAULT_CITY);
        // The default coordinates are held as strings, so they are parsed here; a non-numeric
        // value would throw NumberFormatException.
        double lat = Double.parseDouble(Constants.DEFAULT_LAT);
        double lon = Double.parseDouble(Constants.DEFAULT_LON);
        Location location = lastKnownLocation();
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        }
        new GetWeatherTask(this).execute(lat, lon);
    }

    @Override
    public void onWeather(JSONObject weather) {
        // optString gives an empty string for a missing key, so an absent field shows its label
        // with no value instead of failing.
        city_name.setText(weather.optString("name"));
        show(R.id.todayTemperature, getString(R.string.temperature) + ": " + weather.optString("temp") + " °C");
        show(R.id.todayDescription, weather.optString("description"));
        show(R.id.todayHumidity, getString(R.string.humidity) + ": " + weather.optString("humidity") + " %");
        show(R.id.todayPressure, getString(R.string.pressure) + ": " + weather.optString("pressure") + " hPa");
        show(R.id.todayWind, getString(R.string.wind) + ": " + weather.optString("wind") + " m/s");
        show(R.id.todaySunrise, getString(R.string.sunrise) + ": " + weather.optString("sunrise"));
        show(R.id.todaySunset, getString(R.string.sunset) + ": " + weather.optString("sunset"));
    }

    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onError(int messageId) {
        showToastS(getString(messageId));
    }
}
