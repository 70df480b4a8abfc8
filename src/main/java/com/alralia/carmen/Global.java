/*
 * Holds app-wide static state and helpers: the user session fields, the current activity and
 * context, and a company name that picks the server script and is kept in private shared
 * preferences. CONTEXT and ACTIVITY must be assigned before any helper runs, because settings,
 * toasts, message boxes and the wait dialog all go through them; the UI helpers post their work to
 * ACTIVITY's UI thread so background code can call them. It also covers number and hex formatting,
 * a partial-match input filter, file snapshots of installed non-system apps, password-based string
 * encryption and battery readings.
 */
package com.alralia.carmen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Environment;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public class Global {


    public static String APP_VERSION = "";
	public static String QR_CODE_ID = "";
	public static String DEVICE_ID = "";
	public static final String SETTINGS_SHARED_PREFERENCES_FILE_NAME = "carmen_pref";
	public static MainActivity ACTIVITY;
	public static Context CONTEXT;
	/**
	 * Resolved once, when the class loads, from the external storage root; the log and app-list
	 * paths below both derive from it.
	 */
	public static final String FOLDER_Carmen = Environment.getExternalStorageDirectory().toString() + File.separator + "Carmen" + File.separator;
	public static final String LOG_FILENAME = FOLDER_Carmen + "log.txt";
	public static final String ADDITIONAL_SOFT_FILENAME = FOLDER_Carmen + "app.txt";


	/**
	 * Session values filled at login; Internet.postPars sends g_UserName and g_Password with every
	 * request, and checkAdditionalSoftware writes the names into its log.
	 */
	public static class UserInfo {

		public static String g_UserName = ""; // потребителско име
		public static String g_Password = ""; // парола на потребителя
		public static String g_FullName = "";
		public static String g_UserClass = ""; // потребителски клас
		public static String g_CustID = "";   // идентификатор на свързан обект
		public static String g_CustName = "";   // Име на свързан обект
		public static String g_MUB = "";
	}
	public static String COMPANY_NAME = "effect";

	/**
	 * The URL is rebuilt on every call, so a COMPANY_NAME changed by loadSettings takes effect at
	 * once; the name is inserted into the path without any escaping.
	 */
	public static String getSERVER_URL(){
		return "https://carmen-server.example/carmen/carmen/sys_" + COMPANY_NAME + ".php";
	}


	public static void  loadSettings(){

		SharedPreferences settings = CONTEXT.getSharedPreferences(SETTINGS_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		// The current value is the fallback, so when the key is missing (first run) the built-in
		// default stays in place.
		COMPANY_NAME          = settings.getString("COMPANY_NAME", COMPANY_NAME);

	}


	public static void saveSettings(){
		SharedPreferences settings = CONTEXT.getSharedPreferences(SETTINGS_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("COMPANY_NAME",           COMPANY_NAME);
		// apply writes to disk asynchronously, so the method returns before the value is
		// persisted.
		editor.apply();
	}



	// Конвертиране на двоични данни в HEX
	public static String toHexString(byte[]b, int start, int length){

		char[] digits =
				{ '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F' };
		// Capacity is length * 3 because each byte yields two hex digits and a space, so bytes
		// 0x1F, 0xA0 give "1F A0 " with a trailing space; b must hold at least start + length
		// bytes.
		StringBuffer buf = new StringBuffer(length * 3);

		for( int i=0; i < length ; ++i){
			// The mask after the shift is needed because bytes are signed: (byte) 0xA0 >> 4 is -6,
			// and -6 & 0x0f is 10, which gives 'A'.
			buf.append( digits[ (b[start+i] >> 4) &0x0f ] );
			buf.append( digits[ b[start+i] & 0x0f ] );
			buf.append( ' ' );
		}
		return buf.toString();
	}



	// Скриване на клавитурата
	public static void hideSoftKeyboard(Activity activity) {
		// Any exception is swallowed, and nothing happens when no view has focus, because the
		// window token comes from the focused view.
		try{
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if(inputMethodManager != null && activity.getCurrentFocus() != null){
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
		}catch(Exception e){
		}
	}



	/*
	 * Get the current system date/time using a specific format
	 */
	public static String getDateTime()
	{
		return getDateTime("yyyy-MM-dd HH:mm:ss");
	}

	public static String getDateTime(String format)
	{
		// A new formatter is made on every call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
	}


	// Превръщане в double в низ, с определен брой цифри след десетичната запетая и с или без изчистване на краящите с 0
	public static String doubleToStr(double d, int places, boolean stripTrailingZeros) {
		// Going through Double.toString uses the shortest decimal form, so 2.675 rounded HALF_UP
		// to 2 places gives 2.68 rather than rounding the exact binary value.
		BigDecimal bd = new BigDecimal(Double.toString(d));
		bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);

		String str = bd.toPlainString();

		// Only text with a decimal point is stripped, so integer parts keep their zeros: 1.5 at 2
		// places gives "1.50" and then "1.5", 2.0 gives "2.00" and then "2", and 100 at 0 places
		// stays "100".
		if(str.contains(".")){
			if(stripTrailingZeros)
				return(str.replaceAll("\\.?0*$", "")); // изтриване на краящите 0
			else
				return str;
		}else{
			return str;
		}
	}


	// Показва съобщение, което изчезва автоматично след няколко секунди
	public static void myToast(final String msg) {
		// Posting to the UI thread lets worker threads call this; ACTIVITY must not be null.
		ACTIVITY.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Global.CONTEXT, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}


	// Message Box
	public static void messageBox(final String title, final String msg){
		ACTIVITY.runOnUiThread(new Runnable() {
			public void run() {

				// msg is parsed as HTML, so literal '<' or '&' in the text must be escaped; with
				// cancelable false, only the button closes the box.
				AlertDialog.Builder dialog = new AlertDialog.Builder(Global.CONTEXT);
				dialog.setTitle(title);
				dialog.setMessage(Html.fromHtml(msg));
				dialog.setCancelable(false);
				dialog.setPositiveButton("Okey", null);

				// create alert dialog
				dialog.show();
			}
		});
	}
	/**
	 * Uses the caller's context to build the dialog, but is still posted through ACTIVITY, so
	 * ACTIVITY must be set.
	 */
	public static void messageBox(final Context context,final String title,final  String msg){
		ACTIVITY.runOnUiThread(new Runnable() {
			public void run() {

				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle(title);
				dialog.setMessage(Html.fromHtml(msg));
				dialog.setCancelable(false);
				dialog.setPositiveButton("Okey", null);

				// create alert dialog
				dialog.show();
			}
		});
	}

	/**
	 * Builds and shows the dialog directly without switching threads, so it must be called on the
	 * UI thread; cancelAction must not be null, since the negative button always runs it.
	 */
	public static void inputBox(Context context, String title, String message, String default_value, OnInputResult callback, Runnable cancelAction) {
		EditText input = new EditText(context);
		// The AllCaps filter upper-cases typed and pasted text as well as the default value, so
		// callback always gets upper-case, trimmed text.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		input.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		input.setMinLines(3);
		input.setText(default_value);
		input.setSelection(input.getText().length());

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setView(input)
				.setPositiveButton("ОК", null)
				.setNegativeButton("Отказ", (d, which) -> cancelAction.run())
				.create();

		dialog.setCancelable(false);
		// the OK button is overridden so that the dialog stays open when the field is empty
		dialog.setOnShowListener(d -> {
			Button okButton = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
			okButton.setOnClickListener(view -> {
				String text = input.getText().toString().trim();

				// Trimming first means input that is only whitespace is rejected too.
				if (text.isEmpty()) {
					input.setError("Полето е задължително");
					return;
				}

				// The dialog is dismissed before the callback, so the callback can open another
				// dialog without stacking on this one.
				dialog.dismiss();
				callback.onInput(text);
			});
		});

		dialog.show();
	}


	public interface OnInputResult {
		void onInput(String input);
	}

	static void showFullScreenImageDialog(Context context, Bitmap bitmap) {
		Dialog fullScreenDialog = new Dialog(context);
		fullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
		));

		ImageView fullScreenImage = new ImageView(context);
		fullScreenImage.setImageBitmap(bitmap);
		fullScreenImage.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
		));
		// CENTER_CROP fills the whole screen, so when the bitmap's aspect ratio differs from the
		// screen's, its edges are cut off rather than letterboxed.
		fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		layout.addView(fullScreenImage);
		fullScreenDialog.setContentView(layout);

		if (fullScreenDialog.getWindow() != null) {
			fullScreenDialog.getWindow().setLayout(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT
			);
		}

		fullScreenDialog.show();
	}

	/**
	 * Lets the user type toward a full match of the pattern; whether the finished text fully
	 * matches must still be checked separately.
	 */
	public static class PartialRegexInputFilter implements InputFilter {

		private Pattern mPattern;

		public PartialRegexInputFilter(String pattern) {
			mPattern = Pattern.compile(pattern);
		}

		// accepts the edit while the resulting text still matches or could become a match
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Rebuilds the text as it would look after the edit: the kept prefix, the inserted
			// slice and the kept suffix, so deletions and replacements are judged too.
			String result = dest.subSequence(0, dstart).toString()
					+ source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length()).toString();

			Matcher matcher = mPattern.matcher(result);

			// hitEnd means the matcher ran out of input, so more typing could still match: with
			// "\\d+\\.\\d{2}", "12." is accepted, but "12a" fails before the end and is rejected.
			if (!matcher.matches() && !matcher.hitEnd()) {
				// Returning "" drops the inserted text and keeps dest as it was; null accepts the
				// edit unchanged.
				return "";
			}

			return null;
		}
	}

	public static void writeToFile(String fname, String content){
		// FileWriter truncates the file, so each call replaces its content; failures are only
		// printed.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(fname))) {
			bw.write(content);
			bw.flush();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	// OnDialogResult - функция, която се изпълнява след избора (и получава истина или лъжа)
	public static int myDialog(Context context, String title, String msg, final OnDialogResult callBack) {

		// callBack must not be null; the answer arrives only through it, and the return value is
		// always -1.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog
				.setMessage(Html.fromHtml(msg))
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						callBack.OnDialogResult(true);
					}
				}).setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				callBack.OnDialogResult(false);
				dialog.cancel();
			}
		});
		dialog.create().show();

		return -1;
	}




	public  interface  OnDialogResult{
		void  OnDialogResult(boolean res);
	}





	/**
	 * The constructor posts create and show to the UI thread, and hide posts dismiss the same way,
	 * so a hide called from the same thread runs after the show and finds dialogWait set.
	 */
	public static class  WaitDlg{

		WaitDlg (){
			AlertDialog.Builder builder = new AlertDialog.Builder(CONTEXT);
			builder.setView(R.layout.wait);
			ACTIVITY.runOnUiThread(()-> {
				dialogWait = builder.create();
				dialogWait.show();
			} );
		}

		WaitDlg (Context context){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(R.layout.wait);
			ACTIVITY.runOnUiThread(()-> {
				dialogWait = builder.create();
				dialogWait.show();
			} );
		}

		void  hide(){
			ACTIVITY.runOnUiThread(()-> { dialogWait.dismiss(); });
		}

		private AlertDialog dialogWait;

	}



	private static final String MY_SEKRET="PASSWORD_PLACEHOLDER";
	protected static final String UTF8="utf-8";
	public  static String encrypt(String property)
	{
		try{
			byte[] a = (property!=null)?property.getBytes(UTF8):new byte[0];
			// The key is derived from the fixed password, with a fixed salt and 20 iterations
			// below, so the same input always gives the same ciphertext and only decrypt with the
			// same constants can reverse it.
			SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(MY_SEKRET.toCharArray()));
			Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
			pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec("SALT_PLACEHOLDER".getBytes(UTF8), 20));
			// NO_WRAP keeps the Base64 on one line; null input encrypts as an empty string, and
			// any failure is rethrown unchecked.
			return new String(Base64.encode(pbeCipher.doFinal(a),Base64.NO_WRAP), UTF8);
		}
		catch (Exception e){
			throw new RuntimeException(e);
		}
	}



	public  static String decrypt(String property) {

		try {
			// DEFAULT decoding accepts wrapped or single-line Base64, so output from encrypt
			// decodes as well.
			byte[] a =  (property!=null) ? Base64.decode(property, Base64.DEFAULT):new byte[0];
			SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(MY_SEKRET.toCharArray()));
			Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
			pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec("SALT_PLACEHOLDER".getBytes(UTF8), 20));
			return new String(pbeCipher.doFinal(a), UTF8);
		} catch (Exception e) {
			// Every failure, including bad Base64 or a wrong padding, yields "", which cannot be
			// told apart from the decryption of an empty string.
			return "";
		}
	}



	public static String readFromFile(String fName){

		File myFile = new File(fName);

		StringBuilder sMessage = new StringBuilder();

		// A missing or unreadable file gives "", because FileNotFoundException is an IOException.
		try (BufferedReader bReader = new BufferedReader(new FileReader(myFile))) {
			char[] inputBuffer = new char[(int) myFile.length()];
			// the buffer is sized in bytes: multi-byte text fills only part of it
			sMessage.append(inputBuffer, 0, bReader.read(inputBuffer));
		} catch (IOException ignored) {
		}

		return sMessage.toString();
	}



    public static void checkAdditionalSoftware(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        String newSoft = "";

        // FLAG_SYSTEM is clear for apps the user installed, so only those are listed, one
        // tab-separated "label, package, apk path" line each.
        for (ApplicationInfo packageInfo : apps) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  // non-system app
                newSoft = newSoft + pm.getApplicationLabel(packageInfo) + "\t"
                        + packageInfo.packageName + "\t"
                        + packageInfo.sourceDir
                        + "\n";
          }
        }

        String oldSoft = readFromFile(ADDITIONAL_SOFT_FILENAME);

        // The snapshot is compared as a whole string, so a changed order of installed apps counts
        // as a change; on first run the saved text is empty and a log is always written.
        if( ! newSoft.equals(oldSoft)){
            String log = getDateTime() + "\nversion: " + Global.APP_VERSION + "\nuser: " + Global.UserInfo.g_UserName +
                    "\nagent: " + Global.UserInfo.g_FullName +
                    "\n\nold soft:\n\n" + oldSoft + "\n\n\nnew soft:\n\n" + newSoft;
            // The log file is overwritten, so it holds only the latest change; the snapshot is
            // updated afterwards so the next comparison uses the new list.
            writeToFile(LOG_FILENAME, log);
            writeToFile(Global.ADDITIONAL_SOFT_FILENAME, newSoft);
        }
    }


    public void writeJSON() {

        JSONObject obj = new JSONObject();
        try {
            obj.put("name", "Jack Hack");
            obj.put("score", new Integer(200));
            obj.put("current", new Double(152.32));
            obj.put("nickname", "Hacker");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(obj);
    }



	// ниво на батерията в проценти
	public static int getBatteryPercentage(Context context) {
		// A null receiver returns the sticky battery intent without registering anything; with
		// level 45 and scale 100 the result is 45.
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level =  (batteryStatus != null ) ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
		int scale = (batteryStatus != null ) ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
		float batteryPct = level /(float) scale;
		return (int) (batteryPct * 100);
	}

	// статут на зарядно устройство
	public static boolean getBatteryIsConnected(Context context){
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int chargePlug = ( batteryStatus != null ) ? batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : -1;

		// Any other value, including -1 when no status intent is returned, counts as not
		// connected.
		return chargePlug == BatteryManager.BATTERY_PLUGGED_USB || chargePlug == BatteryManager.BATTERY_PLUGGED_AC || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS;

	}


}
