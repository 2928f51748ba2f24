/*
 * Tests ResourceUtils' string splitting and its HTTP text fetch. The fetch runs against a local
 * JDK HttpServer whose handler echoes the request path, and is tried again after the server stops.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennolix.tron.TestDevice;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ResourceUtilsTest {
    @BeforeClass
    public static void device() throws Exception {
        TestDevice.start();
    }

    @Test
    public void splitKeepsEmptyFields() {
        // Empty fields between adjacent separators and after a trailing separator are kept, and a
        // string with no separator gives one element.
        assertArrayEquals(new String[] {"a", "", "b", ""}, ResourceUtils.split("a,,b,", ','));
        assertArrayEquals(new String[] {"abc"}, ResourceUtils.split("abc", ','));
    }

    @Test
    public void fetchTextReadsAnHttpResponse() throws Exception {
        // Port 0 lets the operating system choose a free port, which is later read back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // The body is encoded as ISO-8859-1 and its exact length is sent in the headers,
                // so the response has a fixed length.
                byte[] body = ("path " + exchange.getRequestURI().getPath()).getBytes("ISO-8859-1");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            assertEquals("path /scores", ResourceUtils.fetchText("http://127.0.0.1:" + server.getAddress().getPort() + "/scores"));
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            server.stop(0);
        }
        // With the server stopped, the same URL must fail with an IOException; AssertionError is
        // not an Exception, so it escapes this catch if no exception is thrown.
        try {
            ResourceUtils.fetchText("http://127.0.0.1:" + server.getAddress().getPort() + "/scores");
            throw new AssertionError("no server");
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
        }
    }
}
