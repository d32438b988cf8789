/*
 * Converter type from an HTTP response to a String, failing with HttpException.
 */
package app.core;

import com.brarofen.rpc.http.exception.HttpException;

import org.apache.http.HttpResponse;

public class HttpResponseStringConverter implements Converter<HttpResponse, String, HttpException> {
}
