// Stand-in for the ad maker's report server: a loopback HTTP server that accepts the ad reports
// (POST /adReport, a query string) and ad events (POST /adEvent, JSON) and keeps what it was sent.
// Point the senders at it with System.setProperty(DAUAdzReport.KEY_REPORT_URL, server.url()).
package server;

import com.common.common.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AdReportServer {
    private final HttpServer server;
    private final List<String> reports = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    public AdReportServer() throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/adReport", exchange -> {
            keep(reports, exchange.getRequestBody());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/adEvent", exchange -> {
            keep(events, exchange.getRequestBody());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    private void keep(List<String> list, InputStream in) throws java.io.IOException {
        String text = new String(FileUtils.readAll(in), StandardCharsets.UTF_8);
        synchronized (list) {
            list.add(text);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The report query strings received so far. */
    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The event JSON bodies received so far. */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
