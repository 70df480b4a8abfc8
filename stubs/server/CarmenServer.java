/*
 * Stand-in for the company's server (the ERP back end behind
 * https://carmen-server.example/carmen/carmen/sys_<company>.php), which can't be had here.
 * An HTTPS server on 127.0.0.1:443 that speaks the app's protocol (form fields, "data" as Base64
 * of zlib-deflated UTF-8, replies zlib-deflated UTF-8) and does the six commands' work on the
 * company's day, read from stubs/server/<company>.txt and kept in memory while it runs.
 * Run: java stubs/server/CarmenServer.java (from the project's root, as root for port 443).
 * The tests start it in-process with CarmenServer.start().
 */
package carmen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's commands over HTTPS on loopback port 443, using the key in
 * stubs/server/carmen.p12. start() binds the server once and sends every request under
 * /carmen/carmen/ to handle, which returns 404 unless the path matches sys_<name>.php. Otherwise
 * it parses the form body, inflates the Base64 "data" field, and hands both to answer under a
 * lock; any reply, including an error text, goes back deflated with status 200. answer reads
 * <name>.txt into a Day on first use and keeps it in memory, so setGPS, setPay and setMistake
 * change rows that later requests see but never write back to the file.
 */
public class CarmenServer {
    static final Path DIR = Path.of("stubs", "server");
    static final char[] KEYSTORE_PASSWORD = "carmen".toCharArray();
    private static final Pattern PATH = Pattern.compile("/carmen/carmen/sys_(\\w+)\\.php");
    // invoice fields, as in the getInvoice row
    private static final int ID_NODE = 0, ID = 1, ID_DOC = 2, SUM_DOC = 7, GPS = 10, ID_CUST = 11, PLAT = 12, PAY_SUM = 13;
    // article fields after the invoice's idNode|id
    private static final int ART_ID_NODE_SCH = 2, ART_ID_SCH = 3, ART_MERE = 4, ART_MISTAKE = 5, ART_KOL1 = 6;
    private static final String[] ART_KEYS = {"Id", "Name", "IdNodeSch", "IdSch", "Mere", "Mistake", "Kol1", "IsPackage"};

    private static boolean started;
    private static final Map<String, Day> days = new HashMap<>();

    /** One company's day: invoices, their article rows (by "idNode|id") and the mistake kinds. */
    static class Day {
        final List<String[]> invoices = new ArrayList<>();
        final Map<String, List<String[]>> art = new HashMap<>();
        final Map<String, String> mistakes = new LinkedHashMap<>();

        Day(List<String> lines) {
            String section = "";
            for (String line : lines) {
                if (line.isBlank() || line.startsWith("#"))
                    continue;
                if (line.startsWith("[")) {
                    section = line;
                    continue;
                }
                String[] f = line.split("\\|", -1);
                switch (section) {
                    case "[invoices]":
                        invoices.add(f);
                        break;
                    case "[art]":
                        art.computeIfAbsent(f[0] + "|" + f[1], k -> new ArrayList<>())
                                .add(Arrays.copyOfRange(f, 2, f.length));
                        break;
                    case "[mistakes]":
                        mistakes.put(f[0], f[1]);
                        break;
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Serving https://carmen-server.example/carmen/carmen/sys_<company>.php on 127.0.0.1:443");
    }

    /** Starts the one instance on 127.0.0.1:443; a second call, or a port already served, does nothing. */
    public static synchronized void start() throws Exception {
        if (started)
            return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR.resolve("carmen.p12").toFile())) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            started = true; // already served, by another class loader's instance in this JVM
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/carmen/carmen/", CarmenServer::handle);
        server.start();
        started = true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String reply;
        try {
            String data = form.containsKey("data") ? inflate(Base64.getMimeDecoder().decode(form.get("data"))) : null;
            reply = answer(m.group(1), form, data);
        } catch (Exception e) {
            reply = "Error: " + e;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(reply.getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, out.size());
        try (OutputStream os = exchange.getResponseBody()) {
            out.writeTo(os);
        }
    }

    private static String inflate(byte[] deflated) throws IOException {
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(deflated))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static synchronized String answer(String company, Map<String, String> form, String data) throws IOException {
        Day day = days.get(company);
        if (day == null) {
            Path file = DIR.resolve(company + ".txt");
            if (!Files.exists(file))
                return "Error: company " + company + " not found";
            day = new Day(Files.readAllLines(file, StandardCharsets.UTF_8));
            days.put(company, day);
        }
        String cmd = form.getOrDefault("cmd", "");
        if (cmd.equals("getInvoice")) {
            StringBuilder rows = new StringBuilder();
            for (String[] inv : day.invoices)
                rows.append(String.join("|", inv)).append('\n');
            return rows.toString();
        }
        if (cmd.equals("setGPS")) {
            String idCust = form.get("IdCust");
            int found = 0;
            for (String[] inv : day.invoices) {
                if (inv[ID_CUST].equals(idCust)) {
                    inv[GPS] = data;
                    found++;
                }
            }
            return found == 0 ? "Error: customer " + idCust + " not found" : "GPS на клиент " + idCust + ": " + data;
        }
        if (!List.of("getPay", "setPay", "getMistake", "setMistake").contains(cmd))
            return "Error: command " + cmd + " not found";

        String[] inv = null;
        for (String[] i : day.invoices) {
            if (i[ID_NODE].equals(form.get("IdNode")) && i[ID].equals(form.get("Id")))
                inv = i;
        }
        if (inv == null)
            return "Error: invoice " + form.get("IdNode") + "/" + form.get("Id") + " not found";
        List<String[]> art = day.art.getOrDefault(inv[ID_NODE] + "|" + inv[ID], new ArrayList<>());

        switch (cmd) {
            case "getPay": {
                double saldo = 0;
                for (String[] i : day.invoices) {
                    if (i[ID_CUST].equals(inv[ID_CUST]) && i[PLAT].contains("брой"))
                        saldo += unpaid(i);
                }
                return "{\"saldo\":" + money(saldo) + ", \"saldoG\":" + money(unpaid(inv)) + "}";
            }
            case "setPay": {
                double amount = Double.parseDouble(data);
                inv[PAY_SUM] = money(Double.parseDouble(inv[PAY_SUM]) + amount);
                return "Документ " + inv[ID_DOC] + ": платени " + money(amount) + " (" + form.get("Reason") + ")";
            }
            case "getMistake": {
                StringBuilder json = new StringBuilder("{\"mistakes\":[");
                String sep = "";
                for (Map.Entry<String, String> kind : day.mistakes.entrySet()) {
                    json.append(sep).append("{\"Id\":").append(quote(kind.getKey())).append(",\"Name\":").append(quote(kind.getValue())).append('}');
                    sep = ",";
                }
                json.append("],\"art\":[");
                sep = "";
                for (String[] row : art) {
                    json.append(sep).append('{');
                    for (int k = 0; k < ART_KEYS.length; k++) {
                        boolean number = k >= ART_KOL1;
                        json.append(k == 0 ? "" : ",").append(quote(ART_KEYS[k])).append(':').append(number ? row[k] : quote(row[k]));
                    }
                    json.append('}');
                    sep = ",";
                }
                return json.append("]}").toString();
            }
            default: { // setMistake
                if (!day.mistakes.containsKey(data))
                    return "Error: mistake " + data + " not found";
                for (String[] row : art) {
                    if (row[ART_ID_NODE_SCH].equals(form.get("IdNodeSch")) && row[ART_ID_SCH].equals(form.get("IdSch"))) {
                        row[ART_MISTAKE] = data;
                        row[ART_KOL1] = String.valueOf(Integer.parseInt(form.get("Kol1")));
                        return "Записано: " + day.mistakes.get(data) + ", " + row[ART_KOL1] + " " + row[ART_MERE];
                    }
                }
                return "Error: row " + form.get("IdNodeSch") + "/" + form.get("IdSch") + " not found";
            }
        }
    }

    private static double unpaid(String[] inv) {
        return Double.parseDouble(inv[SUM_DOC]) - Double.parseDouble(inv[PAY_SUM]);
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
