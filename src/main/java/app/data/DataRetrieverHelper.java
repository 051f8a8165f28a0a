/*
 * Static wrappers that read a keyed value from a DataRetriever as a typed result. The primitive
 * readers pass a fixed fallback of zero or false, so a zero or false result alone does not show
 * whether that fallback was used. The OrNull readers pass null instead. retrieveMapped reads an
 * object, runs it through a caller-supplied Function and catches any failure.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataRetriever;

/**
 * Reads values from a {@link DataRetriever} with fixed defaults.
 */
public final class DataRetrieverHelper {

    @Nullable
    public static Object retrieveOrNullSafely(DataRetriever dataRetriever, @NonNull Object key, @NonNull Function function) {
        // The function is handed to the retriever together with a null fallback; this helper never
        // calls it directly.
        return dataRetriever.getOrNullSafely(key, null, function);
    }

    public static double retrieveDouble(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getDouble(key, 0.0);
    }

    public static boolean retrieveBoolean(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getBoolean(key, false);
    }

    @Nullable
    public static Object retrieveOrNull(DataRetriever dataRetriever, @NonNull Object key) throws Exception {
        // Only this reader and retrieveMapped deal with exceptions: this one declares Exception,
        // while retrieveMapped catches it.
        return dataRetriever.getOrNull(key, null);
    }

    @Nullable
    public static Double retrieveDoubleOrNull(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getDoubleOrNull(key, null);
    }

    public static int retrieveInteger(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getInteger(key, 0);
    }

    @Nullable
    public static Object retrieveObjectOrNull(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getObjectOrNull(key, null);
    }

    @Nullable
    public static Boolean retrieveBooleanOrNull(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getBooleanOrNull(key, null);
    }

    public static float retrieveFloat(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getFloat(key, 0.0F);
    }

    @Nullable
    public static Float retrieveFloatOrNull(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getFloatOrNull(key, null);
    }

    // Maps the stored object; returns the default value if reading or mapping fails
    @Nullable
    public static Object retrieveMapped(DataRetriever dataRetriever, @NonNull Object str, @Nullable Object defaultValue, @NonNull Function mapper) {
        // A null read skips the mapper and returns null, not defaultValue.
        try {
            // defaultValue serves twice: as the retriever's fallback here and as the result when
            // anything throws.
            Object objectOrNull = dataRetriever.getObjectOrNull(str, defaultValue);
            //noinspection unchecked
            return objectOrNull != null ? mapper.apply(objectOrNull) : null;
        } catch (Exception e) {
            // Unchecked exceptions land here too, for example a ClassCastException from the raw
            // Function rejecting a value of the wrong type.
            return defaultValue;
        }
    }

    @Nullable
    public static Integer retrieveIntegerOrNull(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getIntegerOrNull(key, null);
    }

    @Nullable
    public static String retrieveStringOrNull(DataRetriever dataRetriever, @NonNull Object key) {
        return dataRetriever.getStringOrNull(key, null);
    }
}
