/*
 * Tests Route's equality, hashing, toString and HTTP-proxy check, then SizedBody's length and
 * close. Each Route is built from an OkHttp Address, a Proxy and a socket address, and the tests
 * vary one part at a time.
 */
package net.jalvovia;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Collections;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.Protocol;
import okhttp3.internal.tls.OkHostnameVerifier;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import static org.junit.Assert.*;

public class RouteTest {
    static final InetSocketAddress SOCKET = new InetSocketAddress(InetAddress.getLoopbackAddress(), 8443);
    static final Proxy HTTP_PROXY = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 3128));
    static final SSLSocketFactory TLS = (SSLSocketFactory) SSLSocketFactory.getDefault();

    /**
     * Each call builds a new but equal Address; a null tls makes it an http rather than an https
     * address.
     */
    static Address address(SSLSocketFactory tls) {
        return new Address("localhost", 8443, Dns.SYSTEM, SocketFactory.getDefault(), tls, OkHostnameVerifier.INSTANCE,
                CertificatePinner.DEFAULT, Authenticator.NONE, null, Collections.singletonList(Protocol.HTTP_1_1),
                Collections.singletonList(ConnectionSpec.MODERN_TLS), ProxySelector.getDefault());
    }

    @Test
    public void routesToTheSameAddressProxyAndSocketAreEqualAndHashAlike() {
        Route route = new Route(address(TLS), Proxy.NO_PROXY, SOCKET);
        // A separate InetSocketAddress with the same host and port, so equality must compare
        // values, not identity.
        Route same = new Route(address(TLS), Proxy.NO_PROXY, new InetSocketAddress(InetAddress.getLoopbackAddress(), 8443));
        assertEquals(route, same);
        assertEquals(route.hashCode(), same.hashCode());
        // Changing any single part (TLS, proxy or port) must break equality.
        assertNotEquals(route, new Route(address(null), Proxy.NO_PROXY, SOCKET));
        assertNotEquals(route, new Route(address(TLS), HTTP_PROXY, SOCKET));
        assertNotEquals(route, new Route(address(TLS), Proxy.NO_PROXY, new InetSocketAddress(InetAddress.getLoopbackAddress(), 8444)));
        assertNotEquals(route, SOCKET);
        assertEquals("Route{" + SOCKET + "}", route.toString());
    }

    @Test
    public void httpProxyMeansATlsAddressThroughAnHttpProxy() {
        // True only when a TLS address meets an HTTP proxy; either one alone gives false.
        assertTrue(new Route(address(TLS), HTTP_PROXY, SOCKET).isHttpProxy());
        assertFalse(new Route(address(null), HTTP_PROXY, SOCKET).isHttpProxy());
        assertFalse(new Route(address(TLS), Proxy.NO_PROXY, SOCKET).isHttpProxy());
    }

    @Test
    public void sizedBodyReportsItsLengthAndCloseClosesItsSource() {
        // A one-element array lets the anonymous source record the close, since captured locals
        // must be effectively final.
        boolean[] closed = {false};
        Buffer text = new Buffer().writeUtf8("In the beginning");
        // The length 16 is passed in and equals the UTF-8 byte count of the text.
        SizedBody body = new SizedBody(16, Okio.buffer(new ForwardingSource(text) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                super.close();
            }
        }));
        assertEquals(16, body.contentLength());
        // Close must pass through the Okio buffer to the wrapped source.
        body.close();
        assertTrue(closed[0]);
    }
}
