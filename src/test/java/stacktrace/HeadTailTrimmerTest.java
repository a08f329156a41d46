/*
 * Checks that trimming keeps a long stack's first and last frames up to a fixed total, and returns
 * a short stack untouched.
 */
package stacktrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeadTailTrimmerTest {

    /**
     * Frame i is named m plus i, so a kept frame's name tells its original position.
     */
    private static StackTraceElement[] frames(int n) {
        StackTraceElement[] out = new StackTraceElement[n];
        for (int i = 0; i < n; i++) {
            out[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        return out;
    }

    @Test
    public void longStackKeepsHeadAndTail() {
        StackTraceElement[] trimmed = new HeadTailTrimmer().trim(frames(3000));
        assertEquals(1024, trimmed.length);
        assertEquals("m511", trimmed[511].getMethodName());
        // Index 512 is the first tail frame: the last 512 of 3000 start at 3000 - 512 = 2488.
        assertEquals("m2488", trimmed[512].getMethodName());
        assertEquals("m2999", trimmed[1023].getMethodName());
    }

    @Test
    public void shortStackIsReturnedAsItIs() {
        StackTraceElement[] stack = frames(10);
        // assertSame proves the same array comes back, not a copy.
        assertSame(stack, new HeadTailTrimmer().trim(stack));
    }
}
