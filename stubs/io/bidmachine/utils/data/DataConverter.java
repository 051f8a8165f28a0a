// Stand-in for BidMachine's io.bidmachine.utils.data.DataConverter: turns a raw value into a
// typed one, giving the fallback (or null) when it cannot. The caller of app.data.DataConverterHelper
// hands in the implementation.
package io.bidmachine.utils.data;

public interface DataConverter {
    String toStringOrNull(Object value, String fallback);

    Double toDoubleOrNull(Object value);

    Double toDoubleOrNull(Object value, Double fallback);

    Boolean toBooleanOrNull(Object value);

    Boolean toBooleanOrNull(Object value, Boolean fallback);

    Integer toIntegerOrNull(Object value);

    Integer toIntegerOrNull(Object value, Integer fallback);

    Float toFloatOrNull(Object value);

    Float toFloatOrNull(Object value, Float fallback);

    Object toOrNull(Object value, Object fallback) throws Exception;
}
