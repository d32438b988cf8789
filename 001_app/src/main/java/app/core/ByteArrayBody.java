/*
 * Body built from a byte array whose getBody returns BodySupport.Converter.toBytes of an empty
 * string.
 */
package app.core;

final class ByteArrayBody extends BodySupport.Body {
	ByteArrayBody(byte[] p_bytes) {
		super(p_bytes);
	}

	@Override
	protected byte[] getBody() {
		return BodySupport.Converter.toBytes("");
	}
}
