/*
 * Feeds a ListView from one flat list in which header rows and patient rows are mixed. The caller
 * builds that list in display order and hands it over whole through setRows, which makes the list
 * redraw. Headers and patients inflate different layouts, and the two view types keep the ListView
 * from handing a header's recycled TextView to a patient row or the reverse.
 */
package com.zalreza.denti_resto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient list rows: a Section header for each first letter, followed by an Item for each patient
 * whose name starts with it. An Item marked with setItemSelected is shown activated.
 */
public class AlphabetListAdapterNoImage extends BaseAdapter {

	public static abstract class Row {
	}

	public static final class Section extends Row {
		public final String text;

		public Section(String text) {
			this.text = text;
		}
	}

	public static final class Item extends Row {
		public final String text;
		public final String id;
		private boolean selected;

		public Item(String text, String id) {
			this.text = text;
			this.id = id;
		}

		public void setItemSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * Empty at first, so getCount is 0 before setRows; setRows keeps the caller's list itself, so
	 * later changes to it show at the next redraw.
	 */
	private List<Row> rows = new ArrayList<Row>();

	public void setRows(List<Row> rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Row getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Sections are type 1 and items type 0, both below the count of 2, which the ListView
		// needs to keep one recycle pool per type.
		return getItem(position) instanceof Section ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Row row = getItem(position);
		TextView view = (TextView) convertView;
		if (row instanceof Section) {
			if (view == null) {
				view = (TextView) LayoutInflater.from(parent.getContext()).inflate(
						R.layout.row_section, parent, false);
			}
			view.setText(((Section) row).text);
		} else {
			Item item = (Item) row;
			if (view == null) {
				view = (TextView) LayoutInflater.from(parent.getContext()).inflate(
						R.layout.row_item, parent, false);
			}
			view.setText(item.text);
			// Set on every bind, so a recycled view never keeps the activated state of the patient
			// it showed before.
			view.setActivated(item.selected);
		}
		return view;
	}
}
