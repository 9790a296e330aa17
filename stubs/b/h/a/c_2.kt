// Stand-in for the app's minified DialogFragment (androidx's fragment library is not served here):
// it hands on to the framework's android.app.DialogFragment, with only what the dialog uses.
package b.h.a

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class c_2 : DialogFragment() {
    /** The dialog, once the fragment has made it. */
    val e0: Dialog? get() = dialog

    /** onCreateView. */
    open fun a(inf: LayoutInflater, cont: ViewGroup?, saved: Bundle?): View? = null

    override fun onCreateView(inf: LayoutInflater, cont: ViewGroup?, saved: Bundle?): View? = a(inf, cont, saved)

    /** Dismisses the dialog. */
    fun a(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // Called while the view is made, there is no dialog left to put it in.
        if (view == null) showsDialog = false
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    open fun t() {}
}
