/*
 * Feeds a ListView from a list of Notification_res through the platform's two-line row layout. The
 * adapter keeps the list the caller passed, not a copy, and reads count, items and rows from it by
 * position. refresh swaps in a new list, and notifyDataSetChanged makes the view ask for the count
 * and every row again.
 */
package com.belvilix.flashlight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvilix.flashlight.model.Notification_res;

import java.util.ArrayList;

/**
 * One two-line row per notification: its heading, then its date and time.
 */
public class NotificationListAdapter extends BaseAdapter {

	private ArrayList<Notification_res> notificationList;
	private Context context;

	public NotificationListAdapter(ArrayList<Notification_res> notificationList, Context context) {
		this.notificationList = notificationList;
		this.context = context;
	}

	public void refresh(ArrayList<Notification_res> notificationList) {
		this.notificationList = notificationList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notificationList.size();
	}

	@Override
	public Object getItem(int position) {
		return notificationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the notification's key rather than its position, so an id stays with its
		// record when rows shift.
		return notificationList.get(position).key;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating only when no recycled row is offered lets the list reuse rows as it
			// scrolls.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Notification_res notification = notificationList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(notification.Head);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(notification.date + " " + notification.time);
		return convertView;
	}
}
