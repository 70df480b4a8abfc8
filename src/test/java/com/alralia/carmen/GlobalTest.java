/*
 * Robolectric tests of Global's static helpers: cipher round trip, number and hex text, the
 * partial-regex input filter, the input dialog, saved settings, the installed-software log and
 * file I/O. The helpers read Global.ACTIVITY and CONTEXT, so @Before sets both to a freshly built
 * MainActivity. @After resets the static COMPANY_NAME because the settings test changes it and
 * later tests in the same JVM share it.
 */
package com.alralia.carmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.SpannedString;
import android.widget.EditText;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.security.Provider;
import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @Before
    public void activity() {
        // Only built: onCreate does not run, so no invoice load starts.
        Global.ACTIVITY = Robolectric.buildActivity(MainActivity.class).get();
        Global.CONTEXT = Global.ACTIVITY;
    }

    @After
    public void company() {
        Global.COMPANY_NAME = "effect";
    }

    @Test
    public void encryptThenDecryptGivesTheTextBackAndGarbageGivesNothing() {
        // On a phone Bouncy Castle serves PBEWithMD5AndDES (the JDK's own provider takes 8-byte salts only).
        Provider installed = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        // Position 1 makes Bouncy Castle the first provider asked for the cipher.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        try {
            String secret = Global.encrypt("парола 123");
            assertNotEquals("парола 123", secret);
            assertEquals("парола 123", Global.decrypt(secret));
            // Input that is not cipher text decrypts to "" instead of throwing.
            assertEquals("", Global.decrypt("not a cipher text"));
        } finally {
            Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
            if (installed != null)
                Security.addProvider(installed);
        }
    }

    @Test
    public void numbersAndBytesAsText() {
        // As a double, 2.675 lies slightly below 2.675, so getting 2.68 shows the rounding works
        // on the decimal value.
        assertEquals("2.68", Global.doubleToStr(2.675, 2, false));
        assertEquals("2.50", Global.doubleToStr(2.5, 2, false));
        // With the last argument true, trailing zeros are dropped: 2.50 becomes 2.5 and 3.00
        // becomes 3.
        assertEquals("2.5", Global.doubleToStr(2.5, 2, true));
        assertEquals("3", Global.doubleToStr(3, 2, true));
        assertEquals("10", Global.doubleToStr(10, 0, true));
        // Offset 1 and length 2 skip the first byte. Each byte becomes two upper-case hex digits
        // and a space, the trailing space included.
        assertEquals("AF 10 ", Global.toHexString(new byte[]{0, (byte) 0xAF, 0x10}, 1, 2));
    }

    @Test
    public void thePartialRegexFilterKeepsAPartialMatchAndRefusesAWrongCharacter() {
        Global.PartialRegexInputFilter filter = new Global.PartialRegexInputFilter("\\d+\\.\\d{2}");
        // "12." can still grow into a match, so null keeps the typed "."; "12a" never can, so ""
        // drops the "a".
        assertNull(filter.filter(".", 0, 1, new SpannedString("12"), 2, 2));
        assertEquals("", filter.filter("a", 0, 1, new SpannedString("12"), 2, 2));
    }

    @Test
    public void inputBoxRefusesAnEmptyFieldAndHandsOnAFilledOne() {
        // A one-element array lets the lambda store the result.
        String[] got = {null};
        Global.inputBox(Global.CONTEXT, "Бележка", "Текст", "", text -> got[0] = text, () -> { });
        // Idling the looper lets the dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        // With the field empty, the positive button only sets an error and the dialog stays open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Полето е задължително", input.getError().toString());
        assertTrue(dialog.isShowing());

        input.setText(" ок ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The text is trimmed and upper-cased before the callback: " ок " arrives as "ОК".
        assertEquals("ОК", got[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savedSettingsLoadAndTheServerUrlFollows() {
        // A different value is saved than the one left in memory, so the URL proves loadSettings
        // read storage. The name ends up in the URL as sys_<name>.php.
        Global.COMPANY_NAME = "nestle";
        Global.saveSettings();
        Global.COMPANY_NAME = "effect";
        Global.loadSettings();
        assertEquals("https://carmen-server.example/carmen/carmen/sys_nestle.php", Global.getSERVER_URL());
    }

    @Test
    public void theSoftwareLogIsWrittenWhenTheInstalledAppsChangeOnly() {
        new File(Global.FOLDER_Carmen).mkdirs();
        File log = new File(Global.LOG_FILENAME);
        // The first call writes the log; a second call with the same apps installed writes
        // nothing, so the deleted file stays gone.
        Global.checkAdditionalSoftware(Global.CONTEXT);
        assertTrue(log.delete());
        Global.checkAdditionalSoftware(Global.CONTEXT);
        assertFalse(log.exists());

        PackageInfo app = new PackageInfo();
        app.packageName = "bg.example.navigator";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Навигатор";
        // An added package changes the list, so the next call writes again, one label-tab-package
        // line per app.
        shadowOf(Global.CONTEXT.getPackageManager()).installPackage(app);
        Global.checkAdditionalSoftware(Global.CONTEXT);
        assertTrue(Global.readFromFile(Global.LOG_FILENAME).contains("Навигатор\tbg.example.navigator"));

        // With the list unchanged once more, nothing is written, so what decides is the last list
        // seen and not whether the file exists.
        assertTrue(log.delete());
        Global.checkAdditionalSoftware(Global.CONTEXT);
        assertFalse(log.exists());
    }

    @Test
    public void aWrittenFileReadsBack() {
        // Uses the app's files dir so the test does not depend on FOLDER_Carmen existing.
        String file = new File(Global.CONTEXT.getFilesDir(), "t.txt").getPath();
        Global.writeToFile(file, "Магазин Роза\n12.50");
        assertEquals("Магазин Роза\n12.50", Global.readFromFile(file));
    }
}
