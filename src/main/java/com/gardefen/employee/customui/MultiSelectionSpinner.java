/*
 * Keeps two parallel arrays, items and selection, of equal length from construction on, and an
 * adapter whose single row is the joined text of the chosen items. Each change, whether a dialog
 * tick, new items or a new selection, ends in refresh, which rebuilds that row.
 */
package com.gardefen.employee.customui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a multi-choice dialog; it shows the chosen names joined with ", ".
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

	private String[] items = new String[0];
	private boolean[] selection = new boolean[0];
	private final ArrayAdapter<String> adapter;

	public MultiSelectionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		super.setAdapter(adapter);
		refresh();
	}

	@Override
	public boolean performClick() {
		// Each tick calls onClick, which updates selection at once; OK only closes the dialog, and
		// closing undoes nothing.
		new AlertDialog.Builder(getContext()).setMultiChoiceItems(items, selection, this)
				.setPositiveButton(android.R.string.ok, null).show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selection[which] = isChecked;
		refresh();
	}

	public void setItems(List<String> names) {
		items = names.toArray(new String[0]);
		// New items clear every choice; e.g. three names give three false entries and an empty
		// shown text.
		selection = new boolean[items.length];
		refresh();
	}

	public void setSelection(List<String> names) {
		for (int i = 0; i < items.length; i++) {
			// Names that are not among the items are ignored, and items missing from names are
			// unticked.
			selection[i] = names.contains(items[i]);
		}
		refresh();
	}

	public String getSelectedItemsAsString() {
		List<String> chosen = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			if (selection[i]) {
				chosen.add(items[i]);
			}
		}
		return TextUtils.join(", ", chosen);
	}

	private void refresh() {
		adapter.clear();
		adapter.add(getSelectedItemsAsString());
	}
}
