package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataConverter;
import io.bidmachine.utils.data.DataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataHelpersTest {

    /** Parses text; anything else (or bad text) gives the fallback. */
    static class TextConverter implements DataConverter {
        private Double num(Object v) {
            try {
                return v == null ? null : Double.valueOf(v.toString());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public String toStringOrNull(Object v, String f) { return v == null ? f : v.toString(); }
        public Double toDoubleOrNull(Object v) { return toDoubleOrNull(v, null); }
        public Double toDoubleOrNull(Object v, Double f) { Double d = num(v); return d == null ? f : d; }
        public Boolean toBooleanOrNull(Object v) { return toBooleanOrNull(v, null); }
        public Boolean toBooleanOrNull(Object v, Boolean f) {
            return "true".equals(v) ? Boolean.TRUE : "false".equals(v) ? Boolean.FALSE : f;
        }
        public Integer toIntegerOrNull(Object v) { return toIntegerOrNull(v, null); }
        public Integer toIntegerOrNull(Object v, Integer f) { Double d = num(v); return d == null ? f : Integer.valueOf(d.intValue()); }
        public Float toFloatOrNull(Object v) { return toFloatOrNull(v, null); }
        public Float toFloatOrNull(Object v, Float f) { Double d = num(v); return d == null ? f : Float.valueOf(d.floatValue()); }
        public Object toOrNull(Object v, Object f) { return v == null ? f : v; }
    }

    /** A map; a missing key or a value of another type gives the fallback. */
    static class MapRetriever implements DataRetriever {
        final Map<Object, Object> map = new HashMap<>();

        private <T> T get(Object k, T f, Class<T> type) {
            Object v = map.get(k);
            return type.isInstance(v) ? type.cast(v) : f;
        }

        public Object getOrNullSafely(Object k, Object f, Function fn) {
            Object v = map.get(k);
            return v == null ? f : fn.apply(v);
        }
        public double getDouble(Object k, double f) { return get(k, f, Double.class); }
        public boolean getBoolean(Object k, boolean f) { return get(k, f, Boolean.class); }
        public int getInteger(Object k, int f) { return get(k, f, Integer.class); }
        public float getFloat(Object k, float f) { return get(k, f, Float.class); }
        public Object getOrNull(Object k, Object f) { return get(k, f, Object.class); }
        public Double getDoubleOrNull(Object k, Double f) { return get(k, f, Double.class); }
        public Object getObjectOrNull(Object k, Object f) { return get(k, f, Object.class); }
        public Boolean getBooleanOrNull(Object k, Boolean f) { return get(k, f, Boolean.class); }
        public Float getFloatOrNull(Object k, Float f) { return get(k, f, Float.class); }
        public Integer getIntegerOrNull(Object k, Integer f) { return get(k, f, Integer.class); }
        public String getStringOrNull(Object k, String f) { return get(k, f, String.class); }
    }

    @Test
    public void converterFallsBackOnlyWhenItYieldsNull() {
        TextConverter c = new TextConverter();
        assertEquals(3, DataConverterHelper.convertInteger(c, "3", 5));
        assertEquals(0, DataConverterHelper.convertInteger(c, "0", 5));
        assertEquals(5, DataConverterHelper.convertInteger(c, "x", 5));
        assertEquals(0.0, DataConverterHelper.convertDouble(c, "0", 1.0), 0);
        assertEquals(1.0, DataConverterHelper.convertDouble(c, null, 1.0), 0);
        assertTrue(DataConverterHelper.convertBoolean(c, "maybe", true));
        assertNull(DataConverterHelper.convertIntegerOrNull(c, "x"));
        assertNull(DataConverterHelper.convertBooleanOrNull(c, "maybe"));
    }

    @Test
    public void retrieverOrNullReadsGiveNullForMissingKeys() {
        MapRetriever r = new MapRetriever();
        r.map.put("on", Boolean.TRUE);
        assertEquals(Boolean.TRUE, DataRetrieverHelper.retrieveBooleanOrNull(r, "on"));
        assertNull(DataRetrieverHelper.retrieveBooleanOrNull(r, "missing"));
        assertNull(DataRetrieverHelper.retrieveIntegerOrNull(r, "missing"));
        assertEquals(0, DataRetrieverHelper.retrieveInteger(r, "missing"));
    }

    @Test
    public void retrieveMappedMapsOrFallsBackOnFailure() {
        MapRetriever r = new MapRetriever();
        r.map.put("n", "41");
        Function plusOne = new Function() {
            @Override
            public Object apply(Object v) {
                return Integer.parseInt(v.toString()) + 1;
            }
        };
        assertEquals(42, DataRetrieverHelper.retrieveMapped(r, "n", -1, plusOne));
        r.map.put("n", "bad");
        assertEquals(-1, DataRetrieverHelper.retrieveMapped(r, "n", -1, plusOne));
        // A missing key reads as the default, which is then mapped.
        assertEquals(8, DataRetrieverHelper.retrieveMapped(r, "missing", 7, plusOne));
    }
}
