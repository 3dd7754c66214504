/*
 * Pins formatCount's shortening: numbers below 1000 are shown whole, larger ones are divided down
 * to K, M or B with one decimal, and a trailing ".0" is dropped, as 1000 gives "1K".
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    @Test
    public void countsAreShortenedToOneDecimalWithAUnit() {
        NetworkHelper helper = new NetworkHelper(RuntimeEnvironment.getApplication());
        assertEquals("0", helper.formatCount(0));
        assertEquals("999", helper.formatCount(999));
        assertEquals("1K", helper.formatCount(1000));
        assertEquals("1.5K", helper.formatCount(1500));
        // 999999 gives "999.9K" rather than "1000K" or "1M", so the decimal is cut, not rounded;
        // 3250000000 gives "3.2B" the same way.
        assertEquals("999.9K", helper.formatCount(999999));
        assertEquals("2M", helper.formatCount(2000000));
        assertEquals("3.2B", helper.formatCount(3250000000.0));
    }
}
