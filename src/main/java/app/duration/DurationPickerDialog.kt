/*
 * Runs a keypad dialog for entering a duration of up to four digits, shown as minutes and seconds.
 * onCreateView gives each key a ButtonClickListener with a code number, and each click is routed
 * back into this fragment. Digit keys append to the shared digits string, and erase removes its
 * last character; both then redraw the minutes and seconds views. OK reads those two views back as
 * milliseconds for the listener and closes the dialog, while cancel only closes it. Clicks rely on
 * onCreateView having run first, because it sets the lateinit views.
 */
package app.duration

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.smark.beep.R

class DurationPickerDialog: DialogFragment() {
    /**
     * Must be set before onCreateView runs; if it is still null there, the dialog is dismissed
     * instead of shown.
     */
    var listener: DurationListener? = null

    // This is the stuff like 10, 532, 1234
    var digits = ""

    /**
     * These are set in onCreateView() before any key can call updateDisplay.
     */
    lateinit var minutes: TextView
    lateinit var seconds: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.duration_picker_dialog, container, false)

        val window = dialog?.window
        // The no-title feature is requested before the returned view becomes the window's content,
        // since Android only accepts window features before content is added.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)

        // Nobody to report the duration to, so close right away. The dialog is gone after that, so
        // the view must not be put in it.
        if (listener == null) {
            showsDialog = false
            dismiss()
        }

        val erase = v.findViewById<ImageView>(R.id.erase)
        erase.setOnClickListener(ButtonClickListener(4, this))

        minutes = v.findViewById(R.id.minutes)
        seconds = v.findViewById(R.id.seconds)

        val one = v.findViewById<TextView>(R.id.one)
        val two = v.findViewById<TextView>(R.id.two)
        val three = v.findViewById<TextView>(R.id.three)
        val four = v.findViewById<TextView>(R.id.four)
        val five = v.findViewById<TextView>(R.id.five)
        val six = v.findViewById<TextView>(R.id.six)
        val seven = v.findViewById<TextView>(R.id.seven)
        val eight = v.findViewById<TextView>(R.id.eight)
        val nine = v.findViewById<TextView>(R.id.nine)
        val zero = v.findViewById<TextView>(R.id.zero)

        // Codes 5 to 12, and the 0 and 1 given to nine and zero, all lead to numpadClick, which
        // takes the digit from the button's own text, so which of these codes a digit key gets
        // does not change what is entered.
        one.setOnClickListener(ButtonClickListener(5, this))
        two.setOnClickListener(ButtonClickListener(6, this))
        three.setOnClickListener(ButtonClickListener(7, this))
        four.setOnClickListener(ButtonClickListener(8, this))
        five.setOnClickListener(ButtonClickListener(9, this))
        six.setOnClickListener(ButtonClickListener(10, this))
        seven.setOnClickListener(ButtonClickListener(11, this))
        eight.setOnClickListener(ButtonClickListener(12, this))
        nine.setOnClickListener(ButtonClickListener(0, this))
        zero.setOnClickListener(ButtonClickListener(1, this))

        val ok = v.findViewById<ImageView>(R.id.ok)
        ok.setOnClickListener(ButtonClickListener(2, this))

        val cancel = v.findViewById<ImageView>(R.id.cancel)
        cancel.setOnClickListener(ButtonClickListener(3, this))

        return v
    }

    /**
     * Casts the view to TextView, so only the digit keys may call it. A leading "0" is dropped and
     * a fifth digit is ignored.
     */
    fun numpadClick(v: View) {
        val tv: TextView = v as TextView

        // Don't allow leading zeros
        if (digits.isEmpty()) {
            val s = tv.text.toString()
            if (s == "0") return
        }

        if (digits.length < 4) {
            digits += tv.text.toString()
            updateDisplay()
        }
    }

    /**
     * Right-aligns digits into MM and SS, padding with zeros; for example, "7" shows 00 and 07,
     * and "532" shows 05 and 32.
     */
    fun updateDisplay() {
        when (digits.length) {
            0 -> {
                minutes.text = "00"
                seconds.text = "00"
            }
            1 -> {
                minutes.text = "00"
                seconds.text = "0$digits"
            }
            2 -> {
                minutes.text = "00"
                seconds.text = digits
            }
            3 -> {
                minutes.text = "0${digits[0]}"
                seconds.text = digits.substring(1, 3)
            }
            4 -> {
                minutes.text = digits.substring(0, 2)
                seconds.text = digits.substring(2, 4)
            }
        }
    }

    /**
     * Code 2 is OK, 3 is cancel and 4 is erase; the remaining codes up to 12 are digits, and any
     * other code throws NullPointerException.
     */
    class ButtonClickListener(val num: Int, val dialog: Any): View.OnClickListener {
        override fun onClick(clicked: View) {
            when (num) {
                0 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                1 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                2 -> {
                    // Reads the shown text rather than digits: "1234" gives 12 * 60000 + 34 * 1000
                    // = 754000 ms, and "199" gives 1 minute plus 99 seconds, 159000 ms. If there
                    // is no listener, nothing is reported, but the dialog still closes.
                    var milliseconds = (dialog as DurationPickerDialog).minutes.text.toString().toInt() * 60 * 1000L
                    milliseconds += dialog.seconds.text.toString().toInt() * 1000
                    dialog.listener?.onDurationSelected(milliseconds)

                    dialog.dismiss()
                }
                3 -> (dialog as DurationPickerDialog).dismiss()
                4 -> {
                    // Erasing with empty digits does nothing; otherwise "532" becomes "53" and
                    // shows 00 and 53.
                    if ((dialog as DurationPickerDialog).digits.length > 0) {
                        dialog.digits = dialog.digits.substring(0, dialog.digits.length - 1)
                        dialog.updateDisplay()
                    }
                }
                5 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                6 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                7 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                8 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                9 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                10 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                11 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                12 -> (dialog as DurationPickerDialog).numpadClick(clicked)
                else -> throw NullPointerException()
            }
        }
    }
}
