/*
 * Shows one chat between the signed-in user and one partner, and keeps it current by polling.
 * onResume starts a background thread that makes one pass at once and then one every 7 seconds,
 * each pass posting a ReceiveMessageTask to the main thread. Each task fetches messages newer than
 * strTimestamp, stores the server's new timestamp and adds each message as a right or left bubble,
 * depending on who sent it. Typed text goes out through SendMessageAsyncTask, which adds no bubble
 * itself, so a sent message is drawn once a poll returns it with the user as sender. APICallFlag
 * keeps receive requests from overlapping, isRunning and pollThread end the loop, and a server
 * answer with isLogin "0" shows a dialog that leads to logout.
 */
package com.gardefen.employee.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardefen.employee.LoginActivity;
import com.gardefen.employee.R;
import com.gardefen.employee.global.ApiFunctions;
import com.gardefen.employee.global.Global;
import com.gardefen.employee.global.GardefenDialog;
import com.gardefen.employee.objects.HelperProfileInfo;
import com.gardefen.employee.objects.MessageData;
import com.gardefen.employee.utils.ClassUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity implements View.OnClickListener {

	Button btnInstantMessage, btnAssignWork, btnSend, btnCall;
	MessageData messageData;
	/**
	 * strUserID is the signed-in user and strHelperID the chat partner. strTimestamp starts at "0"
	 * and is replaced by the "timeStemp" of each receive answer, so each poll asks for what came
	 * after the previous one.
	 */
	String strUserID, strHelperID, strTimestamp = "0";
	EditText tvMessage;
	/**
	 * Gates the poll loop. It is cleared by onStop, by back, by the home button and by a cancelled
	 * receive task, and set again by onResume and by each task constructor.
	 */
	boolean isRunning = true;
	/** The poll thread started by the latest onResume; an older one ends at its next pass. */
	volatile Thread pollThread;
	ScrollView scrollChat;
	LinearLayout chatMessageLayout;
	HelperProfileInfo helperProfileInfo;
	ArrayList<Object> alMessageData;
	private View vHomeStatusView;
	boolean delivered, success;
	Bundle bundle;
	TextView tvTitle;
	String name = "";
	String tempTimestamp="";
	private Handler mHandler;
	private int mInterval = 5000;
	String isLogin = "";
	String isLoginMessage = "";
	/**
	 * Stays false until the first receive task finishes. While it is false the receive task shows
	 * a progress popup, so only the first load shows one.
	 */
	boolean fistTimeFlag = false;
	/**
	 * Cleared when a ReceiveMessageTask is constructed and set again when it ends, unless the server
	 * answers isLogin "0", so at most one receive request runs at a time.
	 */
	boolean APICallFlag = true;
	/**
	 * Delay before the next poll pass: 0 for the first pass, then 7000 ms from then on.
	 */
	int t=0;
	@Override
	protected void onResume() {
		super.onResume();
		Global.mContext = MessageActivity.this;
		isRunning = true;
		// This handler is made on the main thread here, so the Runnables posted to it below run on
		// the main thread, where AsyncTasks are started and views are touched.
		final Handler mHandler = new Handler();

		// Polls for new messages: first poll immediately, then every 7 seconds, until the screen
		// stops or a later onResume starts another poll thread
		pollThread = new Thread(new Runnable() {

			@Override
			public void run() {
				final Thread poller = Thread.currentThread();
				while (isRunning && pollThread == poller) {
					try {
						// Both branches sleep for t; the first one also raises t to 7000 after the
						// first, zero-length sleep, giving passes at about 0 s, 7 s, 14 s and so
						// on.
						if(!fistTimeFlag){
							Thread.sleep(t);
							t=7000;
						}
						else
							Thread.sleep(t);
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										if (Global
												.isNetworkAvailable(MessageActivity.this)) {
											// isRunning and pollThread are checked again because
											// the screen may have stopped or resumed between the
											// post and its run. A pass that finds a request still
											// running is skipped rather than queued.
											if(APICallFlag && isRunning && pollThread == poller)
											new ReceiveMessageTask(
													MessageActivity.this,strTimestamp)
													.execute();
										} else {
											Global.showCroutonPopup(
													Global.mContext,
													MessageActivity.this
															.getResources()
															.getString(
																	R.string.txt_no_network));
										}

									}
								});

							}
						});
					} catch (Exception e) {
					}
				}
			}
		});
		pollThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(android.R.color.transparent);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(R.layout.custom_titlebar);
		bundle = getIntent().getExtras();
		// MessagesFragment puts the signed-in user's ID under "receiveID" and the chosen person
		// under "senderID", so "receiveID" is the local user here.
		strUserID = bundle.getString("receiveID");
		strHelperID = bundle.getString("senderID");
		name = bundle.getString("name");
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(name);
		// Assign Work targets the chat partner: the profile that opened the chat, or else one
		// made from the partner's ID and name.
		helperProfileInfo = (HelperProfileInfo) bundle.get("HELPER_INFO");
		if (helperProfileInfo == null) {
			helperProfileInfo = new HelperProfileInfo();
			helperProfileInfo.helperID = strHelperID;
			helperProfileInfo.helperName = name;
		}
		init();
	}

	private void init() {
		tvMessage = (EditText) findViewById(R.id.txtMsg_messageChat);
		scrollChat = (ScrollView) findViewById(R.id.scroll__messageChat);
		chatMessageLayout = (LinearLayout) findViewById(R.id.chatMessageLayout);
		vHomeStatusView = findViewById(R.id.ll_status);
		btnInstantMessage = (Button) findViewById(R.id.btn_save_conversation);
		btnInstantMessage.setOnClickListener(this);
		btnSend = (Button) findViewById(R.id.btnSend_messageChat);
		btnSend.setOnClickListener(this);
		btnCall = (Button) findViewById(R.id.btn_end_conversation);
		btnCall.setOnClickListener(this);
	}

	/**
	 * Posting the scroll lets the newly added bubble be laid out first, so the scroll reaches the
	 * real bottom.
	 */
	private void updateScrollView() {
		scrollChat.post(new Runnable() {
			public void run() {
				scrollChat.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Blank or whitespace-only text is ignored. Without a network, a popup says so and nothing is
	 * sent.
	 */
	public void clickSend(View v) {
		String msg = tvMessage.getText().toString().trim();
		if (msg.length() != 0) {
			if (Global.isNetworkAvailable(Global.mContext)) {
				new SendMessageAsyncTask(MessageActivity.this, msg).execute();
			} else {
				Global.showCroutonPopup(Global.mContext, getResources()
						.getString(R.string.txt_no_network));
			}
		}
	}

	/**
	 * Draws a right-hand bubble for a message from the signed-in user and empties the input box. A
	 * text equal, ignoring case, to the "tempmsg" preference is skipped entirely.
	 */
	public void sendMessage(String msg) {
		String tempMsg = Global.getPreference("tempmsg", "");
		if (!msg.equalsIgnoreCase(tempMsg)) {
			View chat_textview_right = LayoutInflater.from(this).inflate(
					R.layout.message_textview_right, null);
			TextView textView = (TextView) chat_textview_right
					.findViewById(R.id.textView);
			textView.setText(msg);
			chatMessageLayout.addView(chat_textview_right);
			tvMessage.setText("");
			updateScrollView();
		}

	}

	/**
	 * Draws a left-hand bubble for a message from the partner and scrolls down to it.
	 */
	public void recieveMessage(String msg) {
		View chat_textview_left = LayoutInflater.from(this).inflate(
				R.layout.message_textview_left, null);
		TextView textView = (TextView) chat_textview_left
				.findViewById(R.id.textView);
		textView.setText(msg);
		chatMessageLayout.addView(chat_textview_left);
		updateScrollView();
	}

	@SuppressWarnings("unchecked")
	public MessageData parseObject(JSONObject temp) {
		MessageData messageData = new MessageData();
		for (Iterator<String> iKeys = temp.keys(); iKeys.hasNext();) {
			String field = iKeys.next();
			String value;
			try {
				value = temp.getString(field);
			} catch (JSONException e) {
				value = "";
				e.printStackTrace();
			}
			ClassUtils.objectMapping(messageData, field, value);
		}
		return messageData;
	}

	/**
	 * Reads data.isLogin from a send answer. On "1" it stores data.del and data.success, each true
	 * only for the text "true" in any case, as Boolean.parseBoolean rules; otherwise it keeps
	 * data.message for the logout dialog. It returns the delivered field.
	 */
	public boolean processSendMessage(String responseString)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(responseString)
				.getJSONObject("data");
		isLogin = jsonObject.getString("isLogin");
		if (isLogin.equalsIgnoreCase("1")) {
			delivered = Boolean.parseBoolean(jsonObject.getString("del"));
			success = Boolean.parseBoolean(jsonObject.getString("success"));
		} else {
			isLoginMessage = jsonObject.getString("message");
		}
		return delivered;

	}

	/**
	 * Runs on ReceiveMessageTask's background thread. strTimestamp is updated before isLogin is
	 * checked, and a missing key throws, which the task turns into a null result.
	 */
	public ArrayList<Object> processMessageData(String responseString)
			throws JSONException {
		alMessageData = new ArrayList<Object>();
		alMessageData.clear();
		JSONObject jsonObject = new JSONObject(responseString)
				.getJSONObject("data");
		strTimestamp = jsonObject.getString("timeStemp");
		isLogin = jsonObject.getString("isLogin");

		if (isLogin.equalsIgnoreCase("1")) {
			// The array is read from a second parse of the same text, under data.messageData.
			JSONArray jsonArray = new JSONObject(responseString)
					.getJSONObject("data").getJSONArray(
							"messageData");
			for (int i = 0; i < jsonArray.length(); i++) {
				messageData = parseObject(jsonArray.getJSONObject(i));
				alMessageData.add(messageData);
			}
		} else {
			isLoginMessage = jsonObject.getString("message");
		}

		return alMessageData;
	}

	/**
	 * Sends one typed message from the signed-in user to the partner, with Send disabled and
	 * labelled "Wait" while the request runs.
	 */
	public class SendMessageAsyncTask extends AsyncTask<Void, Void, Boolean> {
		Map<String, String> responseMap = null;
		String responseString = "", msg;

		public SendMessageAsyncTask(Activity activity, String typedMsg) {
			this.msg = typedMsg;
			isRunning = true;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			btnSend.setText("Wait");
			btnSend.setEnabled(false);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Network call on the background thread; a null response string or any exception
				// gives false.
				responseMap = ApiFunctions.SendMessages(strUserID, strHelperID,
						msg, getString(R.string.app_name));
				responseString = responseMap
						.get("ResponseString");

				if (responseString != null) {
					return processSendMessage(responseString);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Send is re-enabled unless the session ended, also after a failed send, whose text
			// stays in the box to be sent again.
			if (!isLogin.equalsIgnoreCase("0")) {
				try {
					btnSend.setText("Send");
					btnSend.setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (isLogin.equalsIgnoreCase("0")) {

				GardefenDialog.showAlertDialog(MessageActivity.this,
						null,isLoginMessage, getResources().getString(
								R.string.txt_ok), btnLoginClickListener);
			}
		}

		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onLogout();
			}
		};

		/**
		 * Clears all stored preferences and opens LoginActivity in a fresh task with the old one
		 * cleared, so back cannot return to this chat.
		 */
		public void onLogout() {

			Global.removeAllPreferences();
			Intent intent = new Intent(MessageActivity.this,
					LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}

	}

	/**
	 * Fetches messages newer than the timestamp it was given and draws them in order. Its
	 * constructor clears APICallFlag, so the poll loop starts no other one until this one ends.
	 */
	public class ReceiveMessageTask extends
			AsyncTask<Void, Void, ArrayList<Object>> {
		Map<String, String> responseMap = null;
		String responseString = "", timestamp;

		public ReceiveMessageTask(Activity activity,String tempTimestamp) {
			this.timestamp = tempTimestamp;
			isRunning = true;
			APICallFlag = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!fistTimeFlag)
			Global.showCroutonProgress(MessageActivity.this, "Please Wait...");
		}

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {
			try {
				responseMap = ApiFunctions.ReceiveMessages(strUserID,
						strHelperID, timestamp);
				responseString = responseMap
						.get("ResponseString");

				if (responseString != null) {
					return processMessageData(responseString);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);
			if(!fistTimeFlag){
			Global.dismissCroutonProgress(MessageActivity.this);
			fistTimeFlag = true;
			}
			// Each message whose senderID equals the signed-in user goes right and any other goes
			// left; for example, senders [user, partner] give a right bubble, then a left one.
			// APICallFlag is freed only after all of them are drawn.
			if (result != null && isLogin.equalsIgnoreCase("1")) {
				for (Object tmp : result) {
					MessageData messageData = (MessageData) tmp;
					if (messageData.senderID.equals(strUserID)) {
						sendMessage(messageData.message);
					} else {
						recieveMessage(messageData.message);
					}

				}
				APICallFlag = true;
			}
			else if (isLogin.equalsIgnoreCase("0")) {

				GardefenDialog.showAlertDialog(MessageActivity.this, null, isLoginMessage,
						getResources().getString(
								R.string.txt_ok), btnLoginClickListener);
			} else {
				// A failed request leaves the next poll free to try again
				APICallFlag = true;
			}
		}

		DialogInterface.OnClickListener btnLoginClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onLogout();
			}
		};

		public void onLogout() {

			Global.removeAllPreferences();
			Intent intent = new Intent(MessageActivity.this,
					LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.hold);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			isRunning = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen stops the loop; the thread ends at its next check, after its current
		// sleep.
		isRunning = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isRunning = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;

		switch (item.getItemId()) {
		// The home button stops polling and closes the chat with a slide-out animation.
		case android.R.id.home: {
			isRunning = false;
			finish();
			overridePendingTransition(R.anim.hold, R.anim.push_left_out);
			ret = true;
		}
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * Opens AssignWorkActivity for the chat partner with Global.strWhen as SELECTED_DATE. After
	 * onCreate, helperProfileInfo is always set, so HELPER_INFO is always added.
	 */
	public void onAssignWork(View v) {
		Intent intentAssignWork = new Intent(MessageActivity.this,
				AssignWorkActivity.class);
		intentAssignWork.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentAssignWork.putExtra("SELECTED_DATE", Global.strWhen);

		if (helperProfileInfo != null) {
			intentAssignWork.putExtra("HELPER_INFO", helperProfileInfo);
		}
		startActivity(intentAssignWork);
		overridePendingTransition(R.anim.push_left_in, R.anim.hold);
	}

	public void onSaveEndConversation(View v) {
		finish();
		overridePendingTransition(R.anim.push_left_out, R.anim.hold);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_conversation:
			super.onBackPressed();
			overridePendingTransition(R.anim.hold, R.anim.push_left_out);
			break;
		case R.id.btn_end_conversation:
			super.onBackPressed();

			overridePendingTransition(R.anim.hold, R.anim.push_left_out);
			break;
		case R.id.btnSend_messageChat:

			clickSend(v);
			break;
		}
	}

}
