package co.talnenex.cake.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.location.Location;

import co.giftloop.R;
import co.talnenex.cake.AppBackend;
import co.talnenex.cake.api.yql.YqlApi;
import co.talnenex.cake.model.yql.WeatherInfo;
import co.talnenex.cake.weather.repository.WeatherRepository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather widget's temperature and condition icon for the device's location. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {

    private AppBackend server;

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void weatherForTheLocationCarriesDegreesAndAConditionIcon() throws Exception {
        server = new AppBackend();
        Location location = new Location("gps");
        location.setLatitude(51.5);
        location.setLongitude(-0.12);

        WeatherInfo info = new WeatherRepository(server.api(YqlApi.class)).getWeather(location).blockingGet();

        String q = "select item.condition from weather.forecast where woeid in (select woeid from geo.places where "
                + "text=\"(51.5,-0.12)\") and u='f'";
        Request request = new Request.Builder().url(server.backend.baseUrl() + "v1/public/yql?format=json&q="
                + URLEncoder.encode(q, StandardCharsets.UTF_8.name())).build();
        JsonObject condition = JsonParser.parseString(server.call(request)).getAsJsonObject()
                .getAsJsonObject("query").getAsJsonObject("results").getAsJsonObject("channel")
                .getAsJsonObject("item").getAsJsonObject("condition");
        assertEquals(condition.get("temp").getAsString() + "°", info.getTemperature());
        assertNotEquals(R.drawable.ic_weather_condition_na, info.getIcon());
    }
}
