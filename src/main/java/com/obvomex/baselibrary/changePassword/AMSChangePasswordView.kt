package com.obvomex.baselibrary.changePassword

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The change-password form: the current password, the new one and its repetition, an error line
 * and the save button, which hands the three texts to the screen's [Listener].
 */
class AMSChangePasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The screen behind the form. */
    fun interface Listener {
        fun onChangePassword(currentPassword: String, newPassword: String, confirmPassword: String)
    }

    private val passwordType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    val currentPasswordField = EditText(context).apply { inputType = passwordType }
    val newPasswordField = EditText(context).apply { inputType = passwordType }
    val confirmPasswordField = EditText(context).apply { inputType = passwordType }
    val errorText = TextView(context).apply { setTextColor(Color.RED); visibility = View.GONE }
    val saveButton = Button(context)
    private var listener: Listener? = null

    init {
        val form = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf(currentPasswordField, newPasswordField, confirmPasswordField, errorText, saveButton).forEach { form.addView(it) }
        addView(form)
        saveButton.setOnClickListener {
            listener?.onChangePassword(
                currentPasswordField.text.toString(), newPasswordField.text.toString(), confirmPasswordField.text.toString()
            )
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Shows [message] under the fields; null hides the line. */
    fun showError(message: String?) {
        errorText.text = message.orEmpty()
        errorText.visibility = if (message == null) View.GONE else View.VISIBLE
    }
}
