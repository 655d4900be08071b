/*
 * Converts between Calendar values and JSON timestamps in seconds in both directions, for
 * registration with Gson.
 */
package ru.lorsano.android.repository.remote.utils;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Calendar;

// Dates are transferred as Unix timestamps in seconds.
public class CalendarTypeAdapter implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {

    @Override
    public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Calendar calendar = null;
        // An empty string yields null instead of a parse failure; a non-empty value is read as a
        // long.
        if(!TextUtils.isEmpty(json.getAsString())) {
            calendar = Calendar.getInstance();
            // Seconds are scaled to milliseconds, so 1500000000 becomes 1500000000000.
            calendar.setTimeInMillis(json.getAsLong() * 1000L);
        }
        return calendar;
    }

    @Override
    public JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement element = null;
        if (src != null) {
            // Integer division drops the sub-second part, so 1500000000999 ms is written as
            // "1500000000".
            String result = Long.toString(src.getTimeInMillis() / 1000);
            // The value is written as a JSON string, not a number, and a null Calendar gives a
            // null element.
            element = new JsonPrimitive(result);
        }
        return element;
    }
}
