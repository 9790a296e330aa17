/*
 * Robolectric tests that drive DurationPickerDialog by clicking its keypad buttons. They check the
 * MM:SS display, the millisecond value handed to the listener, and whether the dialog has closed.
 * Each test shows a fresh dialog on a new activity and records reported durations in a list. It
 * reads the display through press.
 */
package app.duration

import android.app.Activity
import android.os.Looper.getMainLooper
import com.smark.beep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DurationPickerDialogTest {
    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time.
     */
    private val reported = mutableListOf<Long>()
    private val toReported = object : DurationListener {
        override fun onDurationSelected(duration: Long) { reported += duration }
    }

    private fun show(listener: DurationListener? = toReported) = DurationPickerDialog().also {
        it.listener = listener
        it.show(Robolectric.setupActivity(Activity::class.java).fragmentManager, "duration")
        // Idles the main looper so the show transaction commits and the dialog's views exist
        // before press looks them up.
        shadowOf(getMainLooper()).idle()
    }

    /** Clicks the keys in turn and returns the display as MM:SS. */
    private fun DurationPickerDialog.press(vararg keys: Int): String {
        keys.forEach { view!!.findViewById<android.view.View>(it).performClick() }
        shadowOf(getMainLooper()).idle()
        return "${minutes.text}:${seconds.text}"
    }

    @Test fun typingFillsMinutesAndSecondsFromTheRight() {
        val dialog = show()
        assertEquals("00:05", dialog.press(R.id.five))
        assertEquals("00:53", dialog.press(R.id.three))
        assertEquals("05:32", dialog.press(R.id.two))
        assertEquals("53:27", dialog.press(R.id.seven))
    }

    @Test fun okReportsMillisecondsAndCloses() {
        val dialog = show()
        dialog.press(R.id.one, R.id.two, R.id.three, R.id.four, R.id.ok)
        // The display reads 12:34, which is 12 × 60 + 34 = 754 seconds, so 754000 ms.
        assertEquals(listOf(754000L), reported)
        assertFalse(dialog.isAdded)
    }

    @Test fun eraseTakesOffTheLastDigit() {
        assertEquals("00:53", show().press(R.id.five, R.id.three, R.id.two, R.id.erase))
    }

    @Test fun cancelClosesAndReportsNothing() {
        val dialog = show()
        dialog.press(R.id.six, R.id.cancel)
        assertEquals(emptyList<Long>(), reported)
        assertFalse(dialog.isAdded)
    }

    @Test fun closesAtOnceWithoutListener() {
        assertFalse(show(null).isAdded)
    }

    @Test fun leadingZeroFifthDigitAndEraseOnEmptyAreIgnored() {
        val dialog = show()
        assertEquals("00:00", dialog.press(R.id.erase, R.id.zero))
        assertEquals("00:08", dialog.press(R.id.eight))
        // Only the 8 is held so far, so 0, 9 and 0 fill the four digits as 8090 and the 6 is
        // dropped.
        assertEquals("80:90", dialog.press(R.id.zero, R.id.nine, R.id.zero, R.id.six))
        assertEquals("08:09", dialog.press(R.id.erase))
    }

    @Test fun okOnEmptyReportsZeroAndSecondsAreNotCapped() {
        show().press(R.id.ok)
        show().press(R.id.one, R.id.nine, R.id.nine, R.id.ok)
        // The keys 1, 9, 9 show 01:99, which is reported as 60 + 99 = 159 seconds because seconds
        // above 59 are kept as typed.
        assertEquals(listOf(0L, 159000L), reported)
    }
}
