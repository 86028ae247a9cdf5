/*
 * Builds one-button alerts that Back cannot dismiss, so the button is the only way to close them.
 * noNetworkDialog fills in the no-network text and the OK label, and the title falls back to the
 * app's name.
 */
package com.gardefen.employee.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gardefen.employee.R;

public class GardefenDialog {

	/** A one-button alert; a null title shows the app's name. */
	public static void showAlertDialog(Context context, String title, String message, String buttonText,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(title != null ? title : context.getString(R.string.app_name))
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(buttonText, listener)
				.show();
	}

	public static void noNetworkDialog(Context context, DialogInterface.OnClickListener listener) {
		showAlertDialog(context, null, context.getString(R.string.txt_no_network), context.getString(R.string.txt_ok),
				listener);
	}
}
