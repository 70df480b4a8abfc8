/*
 * Tests how Internet builds requests and reports failures. postPars turns user, password, command,
 * version, device id and extra parameters into a URL-encoded form body, with the data deflated and
 * Base64-encoded in the "data" field. form and inflate undo those steps in reverse so the results
 * can be compared with the input. getDataFromURL is checked against CarmenServer for an HTTP error
 * and against a closed port for a failed connection.
 */
package com.alralia.carmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.InflaterInputStream;

import carmen.server.CarmenServer;

@RunWith(RobolectricTestRunner.class)
public class InternetTest {

    @Test
    public void postParsSendsTheFieldsAndDataThatInflatesBack() throws Exception {
        Global.UserInfo.g_UserName = "иван";
        // "&" and "=" in the value show that values are URL-encoded; otherwise form's split would
        // cut the pair apart.
        Global.UserInfo.g_Password = "p&ss=1";
        Global.APP_VERSION = "1.0";
        Global.DEVICE_ID = "0123";
        HashMap<String, String> pars = new HashMap<>();
        pars.put("IdCust", "501");
        Map<String, String> form = form(Internet.postPars("setGPS", "42.15,24.75 Роза", pars));
        assertEquals("иван", form.get("user"));
        assertEquals("p&ss=1", form.get("pass"));
        assertEquals("setGPS", form.get("cmd"));
        assertEquals("1.0", form.get("ver"));
        assertEquals("0123", form.get("dev"));
        assertEquals("501", form.get("IdCust"));
        assertEquals("42.15,24.75 Роза", inflate(form.get("data")));

        // random text deflates to more than the 100 KB that one deflate call fills
        StringBuilder large = new StringBuilder();
        // A fixed seed gives the same text on every run. 75 characters starting at '0' compress
        // poorly, so the output spans several deflate calls.
        Random random = new Random(1);
        while (large.length() < 300000)
            large.append((char) ('0' + random.nextInt(75)));
        assertEquals(large.toString(), inflate(form(Internet.postPars("getInvoice", large.toString(), null)).get("data")));
    }

    private static Map<String, String> form(byte[] body) throws Exception {
        Map<String, String> form = new HashMap<>();
        // Splitting on "&" and "=" works only because postPars encodes those characters inside
        // values.
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&"))
            form.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], "UTF-8"));
        return form;
    }

    private static String inflate(String data) throws Exception {
        byte[] deflated = Base64.decode(data, Base64.DEFAULT);
        // InflaterInputStream expects a zlib header, so this also checks the format postPars
        // writes.
        return new String(new InflaterInputStream(new ByteArrayInputStream(deflated)).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void getDataFromUrlNamesAnHttpErrorAndAServerOutOfReach() throws Exception {
        CarmenServer.start();
        // An HTTP error comes back as a string starting "Error:", not as an exception.
        assertEquals("Error: Server returned HTTP 404 Not Found", Internet.getDataFromURL("https://carmen-server.example/none", null));
        // Port 1 on loopback refuses the connection. The reply starts with an HTML hint and code
        // 100, then the exception.
        String refused = Internet.getDataFromURL("https://127.0.0.1:1/carmen/carmen/sys_effect.php", null);
        assertTrue(refused, refused.startsWith("<b>Проверете Интернет връзката</b><br>Error (100): java.net.ConnectException"));
    }
}
