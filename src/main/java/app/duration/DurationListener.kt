/*
 * Defines the callback that receives a picked duration.
 */
package app.duration

/** Receives the duration that the user typed in [DurationPickerDialog], in milliseconds. */
interface DurationListener {
    fun onDurationSelected(duration: Long)
}
