package app.data;

import static org.junit.Assert.assertEquals;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataConverter;
import io.bidmachine.utils.data.DataRetriever;

import org.junit.Test;

import java.lang.reflect.Proxy;

/**
 * The helpers with the converter and retriever a caller hands in (here: any call answers with the
 * number in the text, or with "41" for key "n" and "bad" for any other key).
 */
public class DataHelpersTest {

    private static Object handIn(Class<?> type, java.lang.reflect.InvocationHandler answer) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, answer);
    }

    @Test
    public void converterFallsBackOnlyWhenItYieldsNull() {
        DataConverter c = (DataConverter) handIn(DataConverter.class, (p, m, a) -> a[0] == null ? null : Double.valueOf(a[0].toString()));
        assertEquals(0.0, DataConverterHelper.convertDouble(c, "0", 1.0), 0);
        assertEquals(1.0, DataConverterHelper.convertDouble(c, null, 1.0), 0);
    }

    @Test
    public void retrieveMappedMapsOrFallsBackOnFailure() {
        DataRetriever r = (DataRetriever) handIn(DataRetriever.class, (p, m, a) -> "n".equals(a[0]) ? "41" : "bad");
        Function plusOne = v -> Integer.parseInt(v.toString()) + 1;
        assertEquals(42, DataRetrieverHelper.retrieveMapped(r, "n", -1, plusOne));
        assertEquals(-1, DataRetrieverHelper.retrieveMapped(r, "m", -1, plusOne));
    }
}
