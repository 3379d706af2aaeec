package com.pribenix.android.models.tds;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a date as "yyyy-MM-dd'T'HH:mm:ss" in UTC, the zone the app reads flight dates in.
 */
public class JsonDateSerializer extends JsonSerializer<Date> {

	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		// A new formatter is made per call, as SimpleDateFormat is not thread-safe; Locale.US
		// keeps the digits ASCII on any device locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// No zone suffix is written.
		gen.writeString(format.format(value));
	}
}
