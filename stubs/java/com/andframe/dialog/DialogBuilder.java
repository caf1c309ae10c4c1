/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;

/** Builds and shows the framework's dialogs on a context. */
public class DialogBuilder {

    /** Called with the entered text when OK is pressed; true closes the dialog. */
    public interface InputTextListener {
        boolean a(EditText input, String text);
    }

    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    private AlertDialog.Builder builder(String title) {
        return new AlertDialog.Builder(context).setTitle(title);
    }

    public void a(String title, String message) {
        a(title, message, "确定", null);
    }

    public void a(String title, String message, String button, DialogInterface.OnClickListener listener) {
        builder(title).setMessage(message).setPositiveButton(button, listener).show();
    }

    /** Two buttons in the given order, left to right; a null listener just closes the dialog. */
    public void a(String title, String message, String button1, DialogInterface.OnClickListener listener1,
                  String button2, DialogInterface.OnClickListener listener2) {
        builder(title).setMessage(message).setNegativeButton(button1, listener1)
                .setPositiveButton(button2, listener2).show();
    }

    /** A list of choices; the listener gets the index of the chosen item. */
    public void a(String title, String[] items, DialogInterface.OnClickListener listener) {
        builder(title).setItems(items, listener).show();
    }

    public void a(String title, View content, String button, DialogInterface.OnClickListener listener) {
        builder(title).setView(content).setPositiveButton(button, listener).show();
    }

    public void a(String title, InputTextListener onInput) {
        a(title, "", InputType.TYPE_CLASS_TEXT, onInput);
    }

    public void a(String title, int inputType, InputTextListener onInput) {
        a(title, "", inputType, onInput);
    }

    public void a(String title, String defaultText, InputTextListener onInput) {
        a(title, defaultText, InputType.TYPE_CLASS_TEXT, onInput);
    }

    public void a(String title, String defaultText, int inputType, InputTextListener onInput) {
        EditText input = new EditText(context);
        input.setInputType(inputType);
        input.setText(defaultText);
        input.setSelection(input.getText().length());
        AlertDialog dialog = builder(title).setView(input).setNegativeButton("取消", null)
                .setPositiveButton("确定", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (onInput.a(input, input.getText().toString())) {
                dialog.dismiss();
            }
        });
    }

    public void a(DateDialogListener onPicked) {
        a(null, new Date(), onPicked);
    }

    public void a(String title, Date initial, DateDialogListener onPicked) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initial == null ? new Date() : initial);
        DatePickerDialog dialog = new DatePickerDialog(context, onPicked, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
