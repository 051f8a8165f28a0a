/*
 * Static wrappers around a DataConverter that turn an untyped value into a String, number, boolean
 * or object. The OrNull variants pass an explicit null fallback to the converter and may return
 * null. The primitive variants call the one-argument converter method and use the caller's default
 * when that call yields null. The class keeps no state, so the calls need no particular order.
 */
package app.data;

import androidx.annotation.Nullable;

import io.bidmachine.utils.data.DataConverter;

/**
 * Converts values through a {@link DataConverter}, falling back to a default or null.
 */
public final class DataConverterHelper {

    @Nullable
    public static String convertStringOrNull(DataConverter dataConverter, @Nullable Object obj) {
        return dataConverter.toStringOrNull(obj, null);
    }

    public static double convertDouble(DataConverter dataConverter, @Nullable Object obj, double defaultValue) {
        // The null check must come before the return, because unboxing a null Double would throw;
        // for example, a null result with defaultValue 1.5 returns 1.5.
        Double resultOrNull = dataConverter.toDoubleOrNull(obj);
        return resultOrNull != null ? resultOrNull : defaultValue;
    }

    public static boolean convertBoolean(DataConverter dataConverter, @Nullable Object obj, boolean defaultValue) {
        Boolean resultOrNull = dataConverter.toBooleanOrNull(obj);
        return resultOrNull != null ? resultOrNull : defaultValue;
    }

    @Nullable
    public static Integer convertIntegerOrNull(DataConverter dataConverter, @Nullable Object obj) {
        return dataConverter.toIntegerOrNull(obj, null);
    }

    @Nullable
    public static Boolean convertBooleanOrNull(DataConverter dataConverter, @Nullable Object obj) {
        return dataConverter.toBooleanOrNull(obj, null);
    }

    public static float convertFloat(DataConverter dataConverter, @Nullable Object obj, float defaultValue) {
        Float resultOrNull = dataConverter.toFloatOrNull(obj);
        return resultOrNull != null ? resultOrNull : defaultValue;
    }

    @Nullable
    public static Float convertFloatOrNull(DataConverter dataConverter, @Nullable Object obj) {
        return dataConverter.toFloatOrNull(obj, null);
    }

    @Nullable
    public static Object convertObjectOrNull(DataConverter dataConverter, @Nullable Object obj) throws Exception {
        // Unlike the typed variants, this one declares Exception, so callers must catch it or pass
        // it on.
        return dataConverter.toOrNull(obj, null);
    }

    @Nullable
    public static Double convertDoubleOrNull(DataConverter dataConverter, @Nullable Object obj) {
        return dataConverter.toDoubleOrNull(obj, null);
    }

    public static int convertInteger(DataConverter dataConverter, @Nullable Object obj, int defaultValue) {
        Integer resultOrNull = dataConverter.toIntegerOrNull(obj);
        return resultOrNull != null ? resultOrNull : defaultValue;
    }
}
