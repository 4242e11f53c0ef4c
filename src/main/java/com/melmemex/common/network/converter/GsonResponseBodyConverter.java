/*
 * Parses a response body with a Gson TypeAdapter and retries once when the data field holds an
 * empty string or empty array. The body is read into a String first so the same text can be parsed
 * a second time.
 */
package com.melmemex.common.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Convert the response body to java object.
 *
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
		String body = value.string();
    JsonReader jsonReader = gson.newJsonReader(new StringReader(body));
    try {
      return adapter.read(jsonReader);
    } catch(JsonParseException e) {
	    return convertAgain(body, e);
    } finally {
      value.close();
    }
  }
	
	/**
	 * 当 data 字段为空字符串或空数组 [] 时, 将其置为 null 后重新解析;
	 * 其他情况重新抛出原异常.
	 **/
	private T convertAgain(String body, RuntimeException e) throws IOException {
		try {
			JSONObject json = new JSONObject(body);
			String dataErrorStr = json.optString("data", null);
			// optString renders an empty array as "[]"; putting null removes the data key, so the
			// second parse leaves that field at its default. Any other data value rethrows the
			// original error, and a body that is not a JSON object ends as a RuntimeException
			// wrapping the JSONException.
			if (dataErrorStr != null && ("".equals(dataErrorStr) || "[]".equals(dataErrorStr))) {
				json.put("data", (String) null);
				String newBody = json.toString();
				JsonReader jsonReader = gson.newJsonReader(new StringReader(newBody));
				return adapter.read(jsonReader);
			} else {
				throw e;
			}
		} catch (JSONException jsonE) {
			throw new RuntimeException(jsonE);
		}
	}
}
