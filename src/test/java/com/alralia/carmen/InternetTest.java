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
import java.util.zip.InflaterInputStream;

import carmen.server.CarmenServer;

@RunWith(RobolectricTestRunner.class)
public class InternetTest {

    @Test
    public void postParsSendsTheFieldsAndDataThatInflatesBack() throws Exception {
        Global.UserInfo.g_UserName = "иван";
        Global.UserInfo.g_Password = "p&ss=1";
        Global.APP_VERSION = "1.0";
        Global.DEVICE_ID = "0123";
        HashMap<String, String> pars = new HashMap<>();
        pars.put("IdCust", "501");
        String body = new String(Internet.postPars("setGPS", "42.15,24.75 Роза", pars), StandardCharsets.UTF_8);

        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&"))
            form.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], "UTF-8"));
        assertEquals("иван", form.get("user"));
        assertEquals("p&ss=1", form.get("pass"));
        assertEquals("setGPS", form.get("cmd"));
        assertEquals("1.0", form.get("ver"));
        assertEquals("0123", form.get("dev"));
        assertEquals("501", form.get("IdCust"));
        byte[] deflated = Base64.decode(form.get("data"), Base64.DEFAULT);
        assertEquals("42.15,24.75 Роза", new String(new InflaterInputStream(new ByteArrayInputStream(deflated)).readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void getDataFromUrlNamesAnHttpErrorAndAServerOutOfReach() throws Exception {
        CarmenServer.start();
        assertEquals("Error: Server returned HTTP 404 Not Found", Internet.getDataFromURL("https://carmen-server.example/none", null));
        String refused = Internet.getDataFromURL("https://127.0.0.1:1/carmen/carmen/sys_effect.php", null);
        assertTrue(refused, refused.startsWith("<b>Проверете Интернет връзката</b><br>Error (100): java.net.ConnectException"));
    }
}
