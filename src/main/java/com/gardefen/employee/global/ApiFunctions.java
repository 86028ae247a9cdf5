/*
 * Sends the app's form and multipart POST requests to its backend, one static method per endpoint,
 * each posting to Api.MainUrl joined with an endpoint path from Api. Every method takes the same
 * path: it collects named string fields, adds the shared auth header and encodes the fields. Most
 * use a URL-encoded form, while RegisterUser and UpdateProfile use a multipart body with an
 * optional image file. The request then runs on the one HttpClient built in the static
 * initializer, and the status code and body text come back in a two-entry map. Several methods
 * fill deviceID, and some also appname, from stored preferences through Global rather than from
 * parameters. All methods are static synchronized, so calls from any thread run one at a time
 * against the shared client.
 */
package com.gardefen.employee.global;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Has no instance state: every member is static, and callers get each result only from the map a
 * method returns.
 */
public class ApiFunctions {
	// Authentication header sent with every request
	private static final String KEY = "XASCCPEPASSWORD";
	private static final String VALUE = "YOUR_API_PASSWORD";
	// Text that users type is sent as UTF-8, so accents and other scripts reach the server intact
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * The single client that every method executes on; it is built once in the static block below,
	 * so connections and settings are shared across all calls.
	 */
	static HttpClient client;
	/**
	 * Timeout values are written into this object before the client is constructed from it, which
	 * is why the static block sets both values first.
	 */
	static HttpParams httpParams = new BasicHttpParams();
	
	/**
	 * Runs once, when the class is first used and before any request method can execute. The
	 * connect timeout bounds how long opening a connection may take, and the socket timeout bounds
	 * each wait for data, both in milliseconds and both taken from Api. A request that exceeds
	 * either throws out of client.execute to the caller of the request method.
	 */
	static 
	{
		HttpConnectionParams.setConnectionTimeout(httpParams, Api.ConnectionTimeout);
	    HttpConnectionParams.setSoTimeout(httpParams, Api.ConnectionSoTimeout);
	    client = new DefaultHttpClient(httpParams);
	}
	
	/**
	 * Posts device and push-setting details as twelve form fields, one per argument and in
	 * argument order, with DeviceType sent under the name platform_type. The returned map holds
	 * "ResponseCode" as the decimal status text, e.g. a 404 reply gives "404", and
	 * "ResponseString" as the whole body. Non-2xx statuses are returned, not thrown, while network
	 * failures and timeouts propagate as exceptions.
	 */
	public static synchronized Map<String,String> RegisterDevice(String UserID,String AppName,String AppVersion,String DeviceUDID,String DeviceToken,String DeviceName,String DeviceModel,String Deviceversion,String DeviceType,String PushBadge,String PushAlert,String PushSound) throws Exception
	{
		// The field list and the result map are created per call, so the only state shared between
		// calls is the static client and its settings.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        // The URL is plain string concatenation, so any separator between base and path must
        // already be part of one of the two strings.
        HttpPost request = new HttpPost(Api.MainUrl + Api.RegisterDevice);
        // Set on each request because every HttpPost is new; the shared client carries no default
        // headers from this class.
        request.setHeader(KEY,VALUE);
	
        nameValuePair.add(new BasicNameValuePair("userID", UserID));
		nameValuePair.add(new BasicNameValuePair("appname", AppName));
		nameValuePair.add(new BasicNameValuePair("appversion", AppVersion));
		nameValuePair.add(new BasicNameValuePair("deviceuid", DeviceUDID));
		nameValuePair.add(new BasicNameValuePair("devicetoken", DeviceToken));
		nameValuePair.add(new BasicNameValuePair("devicename", DeviceName));
		nameValuePair.add(new BasicNameValuePair("devicemodel", DeviceModel));
		nameValuePair.add(new BasicNameValuePair("deviceversion", Deviceversion));
		nameValuePair.add(new BasicNameValuePair("platform_type", DeviceType));
		nameValuePair.add(new BasicNameValuePair("pushbadge", PushBadge));
		nameValuePair.add(new BasicNameValuePair("pushalert", PushAlert));
		nameValuePair.add(new BasicNameValuePair("pushsound", PushSound));
		
		try {
			// No charset argument, so the fields are percent-encoded with the library's default
			// charset rather than UTF-8 as in LoginUser and SendMessages.
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		// The form entity is a repeatable, string-backed entity, so reading it here for the log
		// does not consume the body that client.execute sends next.
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		// Blocks the calling thread until the reply arrives or a timeout fires; because the method
		// holds the class lock, every other request method waits meanwhile.
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		// Reading the body to the end consumes the response entity, which lets the shared client
		// reuse its connection on the next call; the text is decoded with the charset the response
		// declares, or the library default if it declares none.
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		// Both keys are present in every map a method returns; callers parse the JSON text in
		// ResponseString themselves.
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Sends a form with no fields, so the request carries only the auth header; the result has the
	 * same two-entry shape as every other method.
	 */
	public static synchronized Map<String,String> GetSkills() throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.GetSkills);
        request.setHeader(KEY,VALUE);
	
        
		try {
			// An empty list encodes to an empty body, so the request string logged below is blank.
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Sends credentials plus device and app identifiers, encoded as UTF-8 so non-ASCII input
	 * arrives unchanged, e.g. "é" goes out as %C3%A9.
	 */
	public static synchronized Map<String,String> LoginUser(String username,String password,String deviceID,String appname) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.LoginUser);
        request.setHeader(KEY,VALUE);
        
        nameValuePair.add(new BasicNameValuePair("username", username));
		nameValuePair.add(new BasicNameValuePair("password", password));
		nameValuePair.add(new BasicNameValuePair("deviceID", deviceID));
		nameValuePair.add(new BasicNameValuePair("appname", appname));
		
	
        
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// reached for this charset name.
			request.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		// Unlike most methods here, the request body is not written to the log before sending.
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Takes no arguments: all three fields come from stored preferences, so it has to run while
	 * those preferences still hold the current session's values.
	 */
	public static synchronized Map<String,String> LogoutUser() throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.LogoutUser);
        request.setHeader(KEY,VALUE);
        
        
        
        // The user ID is read under the literal key "HELPER_ID" rather than a Constants entry, and
        // sent under the field name userID.
        String userID = Global.getPreference("HELPER_ID", "");
    	nameValuePair.add(new BasicNameValuePair("userID",userID));
    	
    	// Device ID and app name come from the same preference store as in the other methods,
    	// keyed by Constants entries.
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
    	
    	String appName = Global.getPreference(Constants.APP_NAME, "");
    	nameValuePair.add(new BasicNameValuePair("appname",appName));
		
	
        
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Builds a multipart body instead of a URL-encoded form because it may carry an image file.
	 * profilePic is a local file path or an empty string, and must not be null, since
	 * equalsIgnoreCase is called on it.
	 */
	public static synchronized Map<String,String> RegisterUser(String username,String password,String email,String address,String phoneNumber,String isHelper,String age,String gender,String otherSkills,String skills,String latitude,String longitude,String udid,String appname,String profilePic) throws Exception
	{
		Map<String,String> responseMap= new HashMap<String,String>();		
        final HttpPost request = new HttpPost(Api.MainUrl + Api.RegisterUser);
        request.setHeader(KEY,VALUE);
        
        // BROWSER_COMPATIBLE mode writes only the minimal part headers that browsers send.
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		// With no path, a text part with an empty value is still sent under profilePic, so that
		// field name is present in both branches.
		if(profilePic.equalsIgnoreCase("")){
			entity.addPart( "profilePic",  new StringBody(""));
	    }else{
	    	File file = new File(profilePic); 
        	
	    	// The file is only wrapped here and is read while client.execute writes the body, so a
	    	// path that does not exist fails at send time, not at this line. The image/jpg content
	    	// type is declared whatever the file's real format.
	    	ContentBody encFile = new FileBody(file,  "image/jpg"); //For uploading an image
			entity.addPart( "profilePic", encFile);
			Log.v("enc file",""+encFile);
			Log.v("Image path",profilePic);
	    }

        // Fields a person types are encoded with UTF8; parts created without a charset use
        // StringBody's default charset.
        entity.addPart("username",  new StringBody(username, UTF8));
        entity.addPart("password",  new StringBody(password, UTF8));
        entity.addPart("email", new StringBody(email, UTF8));
        entity.addPart("address", new StringBody(address, UTF8));
        entity.addPart("phoneNumber", new StringBody(phoneNumber, UTF8));
        entity.addPart("isHelper", new StringBody(isHelper));
        entity.addPart("age", new StringBody(age));
        entity.addPart("gender", new StringBody(gender));
        entity.addPart("otherSkills", new StringBody(otherSkills, UTF8));
        entity.addPart("skills", new StringBody(skills));
        // Coordinates arrive as strings and are sent as given, so their precision is whatever text
        // the caller built.
        entity.addPart("latitude",  new StringBody(latitude));
        entity.addPart("longitude", new StringBody(longitude));
        entity.addPart("deviceID", new StringBody(udid));
        entity.addPart("appname", new StringBody(appname));
        
        Log.v("Registration : "+skills, otherSkills);
        

		try {
			// The try wraps only attaching the entity; failures while building the parts above or
			// while sending below propagate out of the method through its throws clause.
			request.setEntity(entity);
		} catch (Exception e) {
		 
		}
		
		// As with LoginUser, no request body is logged before sending.
		HttpResponse response= client.execute(request);
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Sends the search criteria exactly as given: skill, free-text skills, a position as lat1 and
	 * long1, a within value, and when/from/to. Nothing is parsed or checked here, so every format
	 * is decided by the caller.
	 */
	public static synchronized Map<String,String> GetHelperList(String skillID, String otherSkills, String lat1, String long1, String within, String when, String from, String to) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.GetHelperList);
        request.setHeader(KEY,VALUE);
        
        nameValuePair.add(new BasicNameValuePair("skillID", skillID));
    	nameValuePair.add(new BasicNameValuePair("otherSkills", otherSkills));
    		nameValuePair.add(new BasicNameValuePair("lat1",lat1));
    		nameValuePair.add(new BasicNameValuePair("long1",long1));
    	nameValuePair.add(new BasicNameValuePair("within", within));
    	nameValuePair.add(new BasicNameValuePair("when", when));
    	nameValuePair.add(new BasicNameValuePair("from", from));
    	nameValuePair.add(new BasicNameValuePair("to", to));
    	
    	// deviceID and appname are appended from preferences after the caller's fields, and the
    	// encoded body keeps this list order.
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
    	
    	String appName = Global.getPreference(Constants.APP_NAME, "");
    	nameValuePair.add(new BasicNameValuePair("appname",appName));
		
	
        
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Posts the user ID and a type selector, both passed through unchanged, plus deviceID and
	 * appname from preferences.
	 */
	public static synchronized Map<String,String> GetAssignWorkList(String userID,String type) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.AssignWorkList);
        request.setHeader(KEY,VALUE);
        
        
        nameValuePair.add(new BasicNameValuePair("userID", userID));
    	nameValuePair.add(new BasicNameValuePair("type", type));
    	
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
    	
    	String appName = Global.getPreference(Constants.APP_NAME, "");
    	nameValuePair.add(new BasicNameValuePair("appname",appName));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Sends nine caller fields plus deviceID from preferences. Here appname comes from the caller
	 * rather than from preferences, and the otherskills parameter goes out under the field name
	 * otherSkills.
	 */
	public static synchronized Map<String,String> SetStatusOfNotification(String userID,String status,String timeslot,String notID,String when,String otherskills,String skillID,String appname,String helperID) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
        HttpPost request = new HttpPost(Api.MainUrl + Api.SetStatus);
        request.setHeader(KEY,VALUE);
        nameValuePair.add(new BasicNameValuePair("userID", userID));
    	nameValuePair.add(new BasicNameValuePair("status", status));
    	nameValuePair.add(new BasicNameValuePair("timeslot", timeslot));
    	nameValuePair.add(new BasicNameValuePair("notID", notID));
    	nameValuePair.add(new BasicNameValuePair("when", when));
    	nameValuePair.add(new BasicNameValuePair("otherSkills", otherskills));
    	nameValuePair.add(new BasicNameValuePair("skillID", skillID));
    	nameValuePair.add(new BasicNameValuePair("appname", appname));
    	nameValuePair.add(new BasicNameValuePair("helperID", helperID));
    	// Only deviceID is read from preferences here; also reading appname would add a second
    	// appname field, since a list of pairs keeps duplicate names.
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
		try 
		{
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		// Any status the server answers with, including error codes, still leads to the map being
		// built and returned below.
		HttpResponse response = client.execute(request);
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		return responseMap;
	}
	
	/**
	 * Needs only the helper ID from the caller; the other two fields are filled from preferences.
	 */
	public static synchronized Map<String,String> GetNotificationList(String helperID) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.GetNotificationLists);
        request.setHeader(KEY,VALUE);
        
    	nameValuePair.add(new BasicNameValuePair("helperID",helperID));
    	
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
    	
    	String appName = Global.getPreference(Constants.APP_NAME, "");
    	nameValuePair.add(new BasicNameValuePair("appname",appName));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Same request shape as GetNotificationList, posting helperID with deviceID and appname; only
	 * the endpoint path differs.
	 */
	public static synchronized Map<String,String> GetSelectedEmployee(String helperID) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.GetSelectedEmployee);
        request.setHeader(KEY,VALUE);
        
    	nameValuePair.add(new BasicNameValuePair("helperID",helperID));
    	
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
    	
    	String appName = Global.getPreference(Constants.APP_NAME, "");
    	nameValuePair.add(new BasicNameValuePair("appname",appName));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Adds a dates string to helperID as a single field, so any list of dates must already be
	 * joined into that one string by the caller.
	 */
	public static synchronized Map<String,String> GetHelperTimetable(String helperID,String dates) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.GetHelperTimetable);
        request.setHeader(KEY,VALUE);
        
    	nameValuePair.add(new BasicNameValuePair("helperID",helperID));
    	nameValuePair.add(new BasicNameValuePair("dates",dates));
    	
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
    	
    	String appName = Global.getPreference(Constants.APP_NAME, "");
    	nameValuePair.add(new BasicNameValuePair("appname",appName));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Sends the caller's booking details, including appname, and adds only deviceID from
	 * preferences.
	 */
	public static synchronized Map<String,String> CallToPushNotification(String helperID,String userID,String timeslot,String when,String otherSkills,String skillID,String appname) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.CallToPushNotification);
        request.setHeader(KEY,VALUE);
        
    	nameValuePair.add(new BasicNameValuePair("helperID",helperID));
    	nameValuePair.add(new BasicNameValuePair("userID",userID));
    	nameValuePair.add(new BasicNameValuePair("timeslot",timeslot));
    	nameValuePair.add(new BasicNameValuePair("when",when));
    	nameValuePair.add(new BasicNameValuePair("otherSkills",otherSkills));
    	nameValuePair.add(new BasicNameValuePair("skillID",skillID));
    	nameValuePair.add(new BasicNameValuePair("appname",appname));
    	
    	
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Sends only email and appname and reads nothing from preferences, so it does not depend on a
	 * stored device ID.
	 */
	public static synchronized Map<String,String> forgetPassword(String email,String appname) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.ForgotPassword);
        request.setHeader(KEY,VALUE);
        
    	nameValuePair.add(new BasicNameValuePair("email",email));
    	nameValuePair.add(new BasicNameValuePair("appname",appname));
    	
    	
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Sends the schedule fields as given, with the ischecked parameter sent under the name
	 * isChecked, and adds deviceID from preferences.
	 */
	public static synchronized Map<String,String> ManageSchedule(String helperID,String timeslot,String when,String otherSkills,String skillID,String appname,String ischecked,String status) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.ManageSchedule);
        request.setHeader(KEY,VALUE);
        
    	nameValuePair.add(new BasicNameValuePair("helperID",helperID));
    	nameValuePair.add(new BasicNameValuePair("timeslot",timeslot));
    	nameValuePair.add(new BasicNameValuePair("when",when));
    	nameValuePair.add(new BasicNameValuePair("otherSkills",otherSkills));
    	nameValuePair.add(new BasicNameValuePair("skillID",skillID));
    	nameValuePair.add(new BasicNameValuePair("appname",appname));
    	nameValuePair.add(new BasicNameValuePair("isChecked",ischecked));
    	nameValuePair.add(new BasicNameValuePair("status",status));
    	
		String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
		nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Posts just pid and appname, with neither deviceID nor any other preference value.
	 */
	public static synchronized Map<String,String> CancelAssignWork(String pid,String appname) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.CancelAssignWork);
        request.setHeader(KEY,VALUE);
       
    	nameValuePair.add(new BasicNameValuePair("pid",pid));
    	nameValuePair.add(new BasicNameValuePair("appname",appname));
		
		

		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Posts sender, recipient and the timeStemp value, plus deviceID and appname from preferences;
	 * the field name timeStemp is sent exactly as spelled, so renaming it changes the key the
	 * server sees.
	 */
	public static synchronized Map<String,String> ReceiveMessages(String senderID,String recipID,String timeStemp) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.ReceiveMessage);
        request.setHeader(KEY,VALUE);
        
		nameValuePair.add(new BasicNameValuePair("senderID",senderID));
    	nameValuePair.add(new BasicNameValuePair("recipID",recipID));
    	nameValuePair.add(new BasicNameValuePair("timeStemp",timeStemp));
    	
    	
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
    	
    	String appName = Global.getPreference(Constants.APP_NAME, "");
    	nameValuePair.add(new BasicNameValuePair("appname",appName));
		
		

		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}

	/**
	 * Sends the typed message text with sender, recipient and appname, adding deviceID from
	 * preferences.
	 */
	public static synchronized Map<String,String> SendMessages(String senderID,String recipID,String message,String appname) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.SendMessage);
        request.setHeader(KEY,VALUE);
        
		nameValuePair.add(new BasicNameValuePair("senderID",senderID));
    	nameValuePair.add(new BasicNameValuePair("recipID",recipID));
    	nameValuePair.add(new BasicNameValuePair("message",message));
    	nameValuePair.add(new BasicNameValuePair("appname",appname));
    	
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));		

		
		try {
			// Passing "UTF-8" keeps accented and non-Latin message text intact, e.g. "ü" goes out
			// as %C3%BC; the no-charset form used elsewhere encodes with the library default
			// instead.
			request.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Multipart like RegisterUser, but it identifies the account by userID and carries no email or
	 * password parts. profilePic must be non-null, and an empty string sends an empty profilePic
	 * part.
	 */
	public static synchronized Map<String,String> UpdateProfile(String userID, String username, String address, String phoneNumber, String isHelper, String age, String gender, String otherSkills, String skills, String latitude, String longitude, String appname, String profilePic) throws Exception
	{
		Map<String,String> responseMap= new HashMap<String,String>();

        final HttpPost request = new HttpPost(Api.MainUrl + Api.UpdateProfile);
        request.setHeader(KEY,VALUE);
        
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		if(profilePic.equalsIgnoreCase("")){
			entity.addPart( "profilePic",  new StringBody(""));
	    }else{
	    	File file = new File(profilePic); 
        	
	    	ContentBody encFile = new FileBody(file,  "image/jpg"); //For uploading an image
	    	// The new path is stored in preferences before the request is sent, so it is kept
	    	// locally even if the upload then fails or the server rejects it; an empty profilePic
	    	// leaves the stored value untouched.
	    	Global.storePreference("profilePic", ""+profilePic);

			entity.addPart( "profilePic", encFile);
			Log.v("enc file",""+encFile);
			Log.v("Image path",profilePic);
	    }
        
        entity.addPart("userID", new StringBody(userID));
        entity.addPart("username",  new StringBody(username, UTF8));
        entity.addPart("address", new StringBody(address, UTF8));
        entity.addPart("phoneNumber", new StringBody(phoneNumber, UTF8));
        entity.addPart("isHelper", new StringBody(isHelper));
        entity.addPart("age", new StringBody(age));
        entity.addPart("gender", new StringBody(gender));
        entity.addPart("otherSkills", new StringBody(otherSkills, UTF8));
        entity.addPart("skills", new StringBody(skills));
        entity.addPart("latitude", new StringBody(latitude));
        entity.addPart("longitude", new StringBody(longitude));
        entity.addPart("appname", new StringBody(appname));
        
        // deviceID is read from preferences here, whereas RegisterUser takes it as its udid
        // argument.
        String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
        entity.addPart("deviceID", new StringBody(deviceUDID));

		try {
			request.setEntity(entity);
		} catch (Exception e) {
		 
		}
		
		// The status and body come back as in the form methods; a non-2xx reply to the upload is
		// not turned into an exception.
		HttpResponse response= client.execute(request);
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
	/**
	 * Fetches by helperID and the timeStemp value, with deviceID and appname from preferences; it
	 * has the same shape as ReceiveMessages but posts to Api.GetMessage.
	 */
	public static synchronized Map<String,String> GetMessages(String helperID, String timeStemp) throws Exception
	{
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		Map<String,String> responseMap= new HashMap<String,String>();
		
        HttpPost request = new HttpPost(Api.MainUrl + Api.GetMessage);
        request.setHeader(KEY,VALUE);
        
		nameValuePair.add(new BasicNameValuePair("helperID",helperID));
    	nameValuePair.add(new BasicNameValuePair("timeStemp",timeStemp));
    	
    	String deviceUDID = Global.getPreference(Constants.DEVICE_UDID, "");
    	nameValuePair.add(new BasicNameValuePair("deviceID",deviceUDID));
    	
    	String appName = Global.getPreference(Constants.APP_NAME, "");
    	nameValuePair.add(new BasicNameValuePair("appname",appName));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
		 
			e.printStackTrace();
		}
		
		Log.v("Request String : " + EntityUtils.toString(request.getEntity()));
		
		HttpResponse response = client.execute(request);
		
		int responseCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		
		Log.v("Response Code : " + responseCode);
		Log.v("JSON Response : ", responseString);
		
		responseMap.put("ResponseCode", String.valueOf(responseCode));
		responseMap.put("ResponseString", responseString);
		
		return responseMap;
	}
	
}
