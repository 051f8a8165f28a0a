// Stand-in for BidMachine's io.bidmachine.utils.data.DataRetriever: reads typed values by key
// from a data source, giving the fallback when the key is missing or of another type. The caller
// of app.data.DataRetrieverHelper hands in the implementation.
package io.bidmachine.utils.data;

import io.bidmachine.Function;

public interface DataRetriever {
    Object getOrNullSafely(Object key, Object fallback, Function function);

    double getDouble(Object key, double fallback);

    boolean getBoolean(Object key, boolean fallback);

    int getInteger(Object key, int fallback);

    float getFloat(Object key, float fallback);

    Object getOrNull(Object key, Object fallback) throws Exception;

    Double getDoubleOrNull(Object key, Double fallback);

    Object getObjectOrNull(Object key, Object fallback);

    Boolean getBooleanOrNull(Object key, Boolean fallback);

    Float getFloatOrNull(Object key, Float fallback);

    Integer getIntegerOrNull(Object key, Integer fallback);

    String getStringOrNull(Object key, String fallback);
}
